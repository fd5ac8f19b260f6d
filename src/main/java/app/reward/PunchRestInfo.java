package app.reward;

/**
 * Stock left for a prize: how many can still be claimed and collected.
 */
public class PunchRestInfo {
    public int claimNumber;
    public int collectNumber;
}
