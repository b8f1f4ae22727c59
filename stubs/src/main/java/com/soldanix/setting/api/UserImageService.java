/* Stand-in for the suite's settings service (com.soldanix.setting): users' pictures. */
package com.soldanix.setting.api;

import com.soldanix.setting.entity.PaUserImage;

public interface UserImageService {

    /** 用户头像的 Base64 内容，没有时返回 null */
    String getImageBase64(PaUserImage paUserImage);
}
