/*
 * Holds the values printed on a ledger book's cover: the fiscal year as an Integer and fourteen
 * String fields. These cover the unit, the book, its binding and page range, the names and seals
 * of four signatories, and notes. Fields are set one at a time through setters and read back
 * through getters with no validation, so any of them may be null. Equality, hashing and the text
 * form all read every field through its getter in a fixed order. Only fields declared here take
 * part; nothing inherited from GalVO is compared, hashed or printed.
 */
package com.soldanix.gal.vo.print;

import com.soldanix.gal.vo.GalVO;

/**
 * 封皮-打印
 */
public class GalBookCoverVO extends GalVO {

    /**
     * 会计凭证名称
     */
    private String title;

    /**
     * 会计年度
     */
    private Integer fiscal;

    /**
     * 单位名称
     */
    private String agyName;

    /**
     * 账簿名称
     */
    private String accountBookName;

    /**
     * 装订
     */
    private String bookBind;

    /**
     * 起始页码
     */
    private String startEndPage;

    /**
     * 单位负责人姓名
     */
    private String agyLeaderName;

    /**
     * 单位负责人印章
     */
    private String agyLeaderSeal;

    /**
     * 财务负责人姓名
     */
    private String accountLeaderName;

    /**
     * 财务负责人印章
     */
    private String accountLeaderSeal;

    /**
     * 记账人姓名
     */
    private String accountName;

    /**
     * 记账人印章
     */
    private String accountSeal;

    /**
     * 装订人姓名
     */
    private String bindName;

    /**
     * 装订人印章
     */
    private String bindSeal;

    /**
     * 所附账簿用途和使用说明
     */
    private String comments;

    public String getTitle() {
        return this.title;
    }

    /**
     * Returns the boxed year, so a caller that unboxes it must handle null; it is the only
     * non-String field and is the first one compared and hashed.
     */
    public Integer getFiscal() {
        return this.fiscal;
    }

    public String getAgyName() {
        return this.agyName;
    }

    public String getAccountBookName() {
        return this.accountBookName;
    }

    public String getBookBind() {
        return this.bookBind;
    }

    /**
     * The page range is one free-form String rather than two numbers, so nothing here checks that
     * the start comes before the end.
     */
    public String getStartEndPage() {
        return this.startEndPage;
    }

    public String getAgyLeaderName() {
        return this.agyLeaderName;
    }

    /**
     * Seal fields are plain Strings like the name fields; this class puts no limit on their
     * content or length.
     */
    public String getAgyLeaderSeal() {
        return this.agyLeaderSeal;
    }

    public String getAccountLeaderName() {
        return this.accountLeaderName;
    }

    public String getAccountLeaderSeal() {
        return this.accountLeaderSeal;
    }

    public String getAccountName() {
        return this.accountName;
    }

    public String getAccountSeal() {
        return this.accountSeal;
    }

    public String getBindName() {
        return this.bindName;
    }

    public String getBindSeal() {
        return this.bindSeal;
    }

    public String getComments() {
        return this.comments;
    }

    /**
     * Each setter stores the given reference as is, accepting null or empty text, and returns
     * nothing, so calls cannot be chained.
     */
    public void setTitle(final String title) {
        this.title = title;
    }

    /**
     * A null year is allowed; equals and hashCode treat it like any other null field.
     */
    public void setFiscal(final Integer fiscal) {
        this.fiscal = fiscal;
    }

    public void setAgyName(final String agyName) {
        this.agyName = agyName;
    }

    public void setAccountBookName(final String accountBookName) {
        this.accountBookName = accountBookName;
    }

    public void setBookBind(final String bookBind) {
        this.bookBind = bookBind;
    }

    public void setStartEndPage(final String startEndPage) {
        this.startEndPage = startEndPage;
    }

    public void setAgyLeaderName(final String agyLeaderName) {
        this.agyLeaderName = agyLeaderName;
    }

    public void setAgyLeaderSeal(final String agyLeaderSeal) {
        this.agyLeaderSeal = agyLeaderSeal;
    }

    public void setAccountLeaderName(final String accountLeaderName) {
        this.accountLeaderName = accountLeaderName;
    }

    public void setAccountLeaderSeal(final String accountLeaderSeal) {
        this.accountLeaderSeal = accountLeaderSeal;
    }

    public void setAccountName(final String accountName) {
        this.accountName = accountName;
    }

    public void setAccountSeal(final String accountSeal) {
        this.accountSeal = accountSeal;
    }

    public void setBindName(final String bindName) {
        this.bindName = bindName;
    }

    public void setBindSeal(final String bindSeal) {
        this.bindSeal = bindSeal;
    }

    public void setComments(final String comments) {
        this.comments = comments;
    }

    /**
     * Two covers are equal when the other object is a GalBookCoverVO, accepts this one through
     * canEqual, and all fifteen fields match by equals, with two nulls counting as a match. Checks
     * run fiscal first, then title and the rest in declared order, and the first mismatch returns
     * false without reading later fields.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false before any getter is read.
        if (!(o instanceof GalBookCoverVO)) {
            return false;
        }
        final GalBookCoverVO other = (GalBookCoverVO) o;
        // Asking the other object rather than this one keeps equality symmetric: a subclass that
        // overrides canEqual to accept only its own type is unequal to a plain cover in both
        // directions.
        if (!other.canEqual(this)) {
            return false;
        }
        final Object this$fiscal = this.getFiscal();
        final Object other$fiscal = other.getFiscal();
        // Every field uses this null-safe test: null matches only null, otherwise the value's own
        // equals decides, so two distinct Integer objects holding 7 compare equal.
        if (this$fiscal == null ? other$fiscal != null : !this$fiscal.equals(other$fiscal)) {
            return false;
        }
        final Object this$title = this.getTitle();
        final Object other$title = other.getTitle();
        if (this$title == null ? other$title != null : !this$title.equals(other$title)) {
            return false;
        }
        final Object this$agyName = this.getAgyName();
        final Object other$agyName = other.getAgyName();
        if (this$agyName == null ? other$agyName != null : !this$agyName.equals(other$agyName)) {
            return false;
        }
        final Object this$accountBookName = this.getAccountBookName();
        final Object other$accountBookName = other.getAccountBookName();
        if (this$accountBookName == null ? other$accountBookName != null
            : !this$accountBookName.equals(other$accountBookName)) {
            return false;
        }
        final Object this$bookBind = this.getBookBind();
        final Object other$bookBind = other.getBookBind();
        if (this$bookBind == null ? other$bookBind != null : !this$bookBind.equals(other$bookBind)) {
            return false;
        }
        final Object this$startEndPage = this.getStartEndPage();
        final Object other$startEndPage = other.getStartEndPage();
        if (this$startEndPage == null ? other$startEndPage != null : !this$startEndPage.equals(other$startEndPage)) {
            return false;
        }
        final Object this$agyLeaderName = this.getAgyLeaderName();
        final Object other$agyLeaderName = other.getAgyLeaderName();
        if (this$agyLeaderName == null ? other$agyLeaderName != null : !this$agyLeaderName.equals(other$agyLeaderName)) {
            return false;
        }
        final Object this$agyLeaderSeal = this.getAgyLeaderSeal();
        final Object other$agyLeaderSeal = other.getAgyLeaderSeal();
        if (this$agyLeaderSeal == null ? other$agyLeaderSeal != null : !this$agyLeaderSeal.equals(other$agyLeaderSeal)) {
            return false;
        }
        final Object this$accountLeaderName = this.getAccountLeaderName();
        final Object other$accountLeaderName = other.getAccountLeaderName();
        if (this$accountLeaderName == null ? other$accountLeaderName != null
            : !this$accountLeaderName.equals(other$accountLeaderName)) {
            return false;
        }
        final Object this$accountLeaderSeal = this.getAccountLeaderSeal();
        final Object other$accountLeaderSeal = other.getAccountLeaderSeal();
        if (this$accountLeaderSeal == null ? other$accountLeaderSeal != null
            : !this$accountLeaderSeal.equals(other$accountLeaderSeal)) {
            return false;
        }
        final Object this$accountName = this.getAccountName();
        final Object other$accountName = other.getAccountName();
        if (this$accountName == null ? other$accountName != null : !this$accountName.equals(other$accountName)) {
            return false;
        }
        final Object this$accountSeal = this.getAccountSeal();
        final Object other$accountSeal = other.getAccountSeal();
        if (this$accountSeal == null ? other$accountSeal != null : !this$accountSeal.equals(other$accountSeal)) {
            return false;
        }
        final Object this$bindName = this.getBindName();
        final Object other$bindName = other.getBindName();
        if (this$bindName == null ? other$bindName != null : !this$bindName.equals(other$bindName)) {
            return false;
        }
        final Object this$bindSeal = this.getBindSeal();
        final Object other$bindSeal = other.getBindSeal();
        if (this$bindSeal == null ? other$bindSeal != null : !this$bindSeal.equals(other$bindSeal)) {
            return false;
        }
        final Object this$comments = this.getComments();
        final Object other$comments = other.getComments();
        if (this$comments == null ? other$comments != null : !this$comments.equals(other$comments)) {
            return false;
        }
        // Reached only when all fifteen fields matched.
        return true;
    }

    /**
     * Overrides the parent's hook; a subclass that adds fields should override it again so its
     * instances never equal plain covers.
     */
    @Override
    protected boolean canEqual(final Object other) {
        return other instanceof GalBookCoverVO;
    }

    /**
     * Folds the same fifteen fields in the same order as equals, so equal covers always get equal
     * hashes. Each step computes result*59 plus the field's hash, or 43 for null. For fiscal 7 and
     * a null title, the first two steps give 1*59+7=66 and 66*59+43=3937. The int arithmetic wraps
     * on overflow without error.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $fiscal = this.getFiscal();
        result = result * PRIME + ($fiscal == null ? 43 : $fiscal.hashCode());
        final Object $title = this.getTitle();
        result = result * PRIME + ($title == null ? 43 : $title.hashCode());
        final Object $agyName = this.getAgyName();
        result = result * PRIME + ($agyName == null ? 43 : $agyName.hashCode());
        final Object $accountBookName = this.getAccountBookName();
        result = result * PRIME + ($accountBookName == null ? 43 : $accountBookName.hashCode());
        final Object $bookBind = this.getBookBind();
        result = result * PRIME + ($bookBind == null ? 43 : $bookBind.hashCode());
        final Object $startEndPage = this.getStartEndPage();
        result = result * PRIME + ($startEndPage == null ? 43 : $startEndPage.hashCode());
        final Object $agyLeaderName = this.getAgyLeaderName();
        result = result * PRIME + ($agyLeaderName == null ? 43 : $agyLeaderName.hashCode());
        final Object $agyLeaderSeal = this.getAgyLeaderSeal();
        result = result * PRIME + ($agyLeaderSeal == null ? 43 : $agyLeaderSeal.hashCode());
        final Object $accountLeaderName = this.getAccountLeaderName();
        result = result * PRIME + ($accountLeaderName == null ? 43 : $accountLeaderName.hashCode());
        final Object $accountLeaderSeal = this.getAccountLeaderSeal();
        result = result * PRIME + ($accountLeaderSeal == null ? 43 : $accountLeaderSeal.hashCode());
        final Object $accountName = this.getAccountName();
        result = result * PRIME + ($accountName == null ? 43 : $accountName.hashCode());
        final Object $accountSeal = this.getAccountSeal();
        result = result * PRIME + ($accountSeal == null ? 43 : $accountSeal.hashCode());
        final Object $bindName = this.getBindName();
        result = result * PRIME + ($bindName == null ? 43 : $bindName.hashCode());
        final Object $bindSeal = this.getBindSeal();
        result = result * PRIME + ($bindSeal == null ? 43 : $bindSeal.hashCode());
        final Object $comments = this.getComments();
        result = result * PRIME + ($comments == null ? 43 : $comments.hashCode());
        // The hash comes from current field values, so changing any field while the cover sits in
        // a HashSet or serves as a HashMap key leaves it filed under the old hash.
        return result;
    }

    /**
     * Lists every field by name in declaration order, which differs from the order used by equals
     * and hashCode. Null fields print as the text null through string concatenation, and name and
     * seal values appear as they stand.
     */
    @Override
    public String toString() {
        return "GalBookCoverVO(title=" + this.getTitle() + ", fiscal=" + this.getFiscal() + ", agyName=" + this.getAgyName()
            + ", accountBookName=" + this.getAccountBookName() + ", bookBind=" + this.getBookBind() + ", startEndPage="
            + this.getStartEndPage() + ", agyLeaderName=" + this.getAgyLeaderName() + ", agyLeaderSeal=" + this.getAgyLeaderSeal()
            + ", accountLeaderName=" + this.getAccountLeaderName() + ", accountLeaderSeal=" + this.getAccountLeaderSeal()
            + ", accountName=" + this.getAccountName() + ", accountSeal=" + this.getAccountSeal() + ", bindName=" + this.getBindName()
            + ", bindSeal=" + this.getBindSeal() + ", comments=" + this.getComments() + ")";
    }
}
