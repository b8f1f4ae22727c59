/*
 * Imports BK faac data from an uploaded multipart file and removes all BK faac records for a
 * query, answering both with CheckMsg.
 */
package com.soldanix.gal.api.memo.faac;

import com.soldanix.gal.qo.memo.GalMemoFaacImportQO;
import com.soldanix.gal.qo.memo.MemoFaacQO;
import com.soldanix.mad.common.CheckMsg;

import org.springframework.web.multipart.MultipartFile;

public interface IMemoFaacBkyService {

    CheckMsg importBKFaacData(GalMemoFaacImportQO faacImportQO, MultipartFile file);

    CheckMsg removeAllBKFaac(MemoFaacQO qo);
}
