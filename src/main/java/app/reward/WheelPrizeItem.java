package app.reward;

/**
 * One cell of the eight-cell lottery wheel: its title and the mipmap names of its icon and of the
 * icon's background.
 */
public class WheelPrizeItem {
    public String title;
    public String icon;
    public String iconBg;

    public WheelPrizeItem(String title, String icon, String iconBg) {
        this.title = title;
        this.icon = icon;
        this.iconBg = iconBg;
    }
}
