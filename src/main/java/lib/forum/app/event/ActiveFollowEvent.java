package lib.forum.app.event;

/**
 * A follow change made on a home page opened from the active-user lists: the row (activePosition) and its new state.
 */
public class ActiveFollowEvent {
    /**
     * Fields default to 0 and false, so any setter left uncalled reads as row 0 and as from
     * neither list.
     */
    private int activePosition, followState, beFollowed, userListHowLong, userListWho;
    private boolean from24Active, fromTotalActive;

    /**
     * from24Active and fromTotalActive tell which of the two active-user lists the row belongs to.
     */
    public void setFrom24Active(boolean from24Active) {
        this.from24Active = from24Active;
    }

    public void setFromTotalActive(boolean fromTotalActive) {
        this.fromTotalActive = fromTotalActive;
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
