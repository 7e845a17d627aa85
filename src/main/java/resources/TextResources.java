/*
 * Holds two string ids as int literals rather than R references, named for the reward dialogs.
 */
package resources;

/**
 * String ids, under the names the code reads; a name that another table numbers keeps that number.
 */
public final class TextResources {
    public static final int reward_dialog_congratulation_content1 = 2131821212;
    public static final int reward_dialog_watch_video_content1 = 2131821220;
}
