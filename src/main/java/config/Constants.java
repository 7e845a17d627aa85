package config;

/**
 * Constants of the statistics records.
 */
public class Constants {
    /** Bean type of StatisticBean rows (statistics_table_info); RecordMerger formats them with the full signature. */
    public static final int STATISTIC_BEAN = 3002;
}
