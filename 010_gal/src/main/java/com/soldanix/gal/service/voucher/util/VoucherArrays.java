/*
 * Static helpers for voucher lists: collecting ids, ordering detail rows, filtering rows by
 * accounting scheme code, and splitting id lists into chunks of at most MAX_PARTITION_SIZE.
 */
package com.soldanix.gal.service.voucher.util;

import com.google.common.collect.Lists;
import com.soldanix.gal.common.voucher.VoucherEnum;
import com.soldanix.gal.vo.GalVO;
import com.soldanix.gal.vo.voucher.VoucherDetailVO;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

public class VoucherArrays {
    /**
     * Upper bound on chunk size, and also the size used when none is given.
     */
    public static final int MAX_PARTITION_SIZE = 1000;

    /**
     * @description 取出所有的 ids
     **/
    public static List<String> asIdList(List<? extends GalVO> vos) {
        // A null input gives an empty list; otherwise ids keep the input order.
        List<String> vouIds = new ArrayList<>();
        if (vos != null) {
            int size = vos.size();
            for (int idx = 0; idx < size; idx++) {
                GalVO galVO = vos.get(idx);
                vouIds.add(galVO.foundIdValue());
            }
        }
        return vouIds;
    }

    /**
     * 分录从大到小排列
     *
     * @param details 凭证详情
     */
    public static void sort(List<VoucherDetailVO> details) {
        if (CollectionUtils.isEmpty(details)) return;
        // Compares by drCr, then by seq when drCr is equal, so both must be non-null. After
        // reversed(), the higher drCr comes first and, within one drCr, the higher seq. For
        // example, (drCr 1, seq 1), (1, 3), (0, 2) becomes (1, 3), (1, 1), (0, 2).
        Comparator<VoucherDetailVO> comparator = (h1, h2) -> {
            if (h1.getDrCr().intValue() == h2.getDrCr().intValue()) {
                return Integer.compare(h1.getSeq(), h2.getSeq());
            } else {
                return h1.getDrCr().compareTo(h2.getDrCr());
            }
        };
        details.sort(comparator.reversed());
    }


    /***
     * 过滤出对应方案的凭证详情
     * @description 过滤出对应方案的凭证详情
     * @param details
     * @param acaCode
     */
    public static List<VoucherDetailVO> filterByAca(List<VoucherDetailVO> details, VoucherEnum.AcaCode acaCode) {
        if (!CollectionUtils.isEmpty(details) && acaCode != null) {
            Predicate<VoucherDetailVO> predicate = detail -> (!ObjectUtils.isEmpty(detail.getAcaCode()) && detail.getAcaCode().equals(acaCode.getCode()));
            List<VoucherDetailVO> filterDetails = details.stream().filter(predicate).collect(Collectors.toList());
            return filterDetails;
        }
        // Empty input or a null acaCode returns the same list unfiltered, not a copy.
        return details;
    }

    public static List<List<String>> partitionIdList(List<String> ids, Integer partitionSize) {
        if (CollectionUtils.isEmpty(ids)) return Lists.newArrayList();
        // A null size uses 1000, and any size outside 1 to 1000 is clamped to 1000. For example,
        // 2500 ids with size 0 give chunks of 1000, 1000 and 500.
        int size = ObjectUtils.isEmpty(partitionSize) ? MAX_PARTITION_SIZE : partitionSize;
        if (size <= 0 || size > MAX_PARTITION_SIZE) {
            size = MAX_PARTITION_SIZE;
        }
        List<List<String>> partition = Lists.partition(ids, size);
        if (partition == null) {
            return new ArrayList<>();
        }
        // Lists.partition returns an unmodifiable outer view whose chunks are sublist views of
        // ids. The copy makes the outer list modifiable, but the chunks still reflect ids.
        return new ArrayList<>(partition);
    }

    public static List<List<String>> partitionIdList(List<String> ids) {
        return partitionIdList(ids, MAX_PARTITION_SIZE);
    }
}
