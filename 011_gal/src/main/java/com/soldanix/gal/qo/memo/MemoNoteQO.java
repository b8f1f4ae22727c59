/*
 * Query object that narrows MemoQO by note status, with hand-written equals, hashCode and toString
 * in Lombok's style that add this class's noteStatus on top of MemoQO's own comparison.
 */
package com.soldanix.gal.qo.memo;

public class MemoNoteQO extends MemoQO{

    private static final long serialVersionUID = 1964986812549477994L;

    public MemoNoteQO(){}

    /**
     * memoId is private in MemoQO, so it can only be set through the inherited setter.
     */
    public MemoNoteQO(String memoId){
        this.setMemoId(memoId);
    }

    /**
     * 票据状态
     */
    private String noteStatus;

    /**
     * These overrides redirect noteStatus to this class's own field, so through a MemoNoteQO the
     * inherited private noteStatus in MemoQO is never read or written.
     */
    @Override
    public String getNoteStatus() {
        return noteStatus;
    }

    @Override
    public void setNoteStatus(String noteStatus) {
        this.noteStatus = noteStatus;
    }

    @Override
    public String toString() {
        // Prints only noteStatus; inherited fields do not appear.
        return "MemoNoteQO(noteStatus=" + this.getNoteStatus() + ")";
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof MemoNoteQO)) {
            return false;
        } else {
            MemoNoteQO other = (MemoNoteQO)o;
            // Checking canEqual from the other side keeps equals symmetric when a subclass narrows
            // canEqual.
            if (!other.canEqual(this)) {
                return false;
            } else if (!super.equals(o)) {
                return false;
            } else {
                Object this$noteStatus = this.getNoteStatus();
                Object other$noteStatus = other.getNoteStatus();
                if (this$noteStatus == null) {
                    if (other$noteStatus != null) {
                        return false;
                    }
                } else if (!this$noteStatus.equals(other$noteStatus)) {
                    return false;
                }

                return true;
            }
        }
    }

    protected boolean canEqual(final Object other) {
        return other instanceof MemoNoteQO;
    }

    @Override
    public int hashCode() {
        int PRIME = 59;
        int result = super.hashCode();
        Object $noteStatus = this.getNoteStatus();
        // Mixes noteStatus into the parent hash; a null status adds 43, so a parent hash h gives
        // h*59+43.
        result = result * 59 + ($noteStatus == null ? 43 : $noteStatus.hashCode());
        return result;
    }
}
