package it.dradalin.theultimatesimon;

//Code module
public class highscore {
/**
 * One high-score entry; the games keep these in an encrypted List file.
 */
public static class _clshighscore implements java.io.Serializable{
public int point;
}
}
