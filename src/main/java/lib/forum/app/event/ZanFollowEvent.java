package lib.forum.app.event;

/**
 * A follow change made on a home page opened from the likes list: the row (activePosition) and its new state.
 */
public class ZanFollowEvent {
    /**
     * Unset fields stay 0 and false. fromZan marks that the row belongs to the likes list, and
     * activePosition is that row.
     */
    private int activePosition, followState, beFollowed, userListHowLong, userListWho;
    private boolean fromZan;

    public void setFromZan(boolean fromZan) {
        this.fromZan = fromZan;
    }

    public void setActivePosition(int activePosition) {
        this.activePosition = activePosition;
    }

    public void setFollowState(int followState) {
        this.followState = followState;
    }

    public void setBeFollowed(int beFollowed) {
        this.beFollowed = beFollowed;
    }

    public void setUserListHowLong(int userListHowLong) {
        this.userListHowLong = userListHowLong;
    }

    public void setUserListWho(int userListWho) {
        this.userListWho = userListWho;
    }
}
