/*
 * Holds the schema of the wellness_week_summary table: a CREATE TABLE statement whose column names
 * are written out as literals, not constants, and an index statement on connection_id.
 */
package com.selrato.diarygarmin.database.tables.wellness;

public class WellnessWeekSummaryTable extends MovementSummaryTable {
    /**
     * Also forms the start of the index name, which comes out as
     * wellness_week_summary_connection_id_idx.
     */
    public static final String TABLE_NAME = "wellness_week_summary";
    public static final String COLUMN_NAME_WEEK_OF_YEAR = "week_of_year";
    /**
     * Only week_of_year has a name constant, so code reading the other columns, such as
     * sumSteps_value, must repeat these literals exactly. _id is INTEGER PRIMARY KEY, so SQLite
     * assigns it when an insert leaves it out.
     */
    public static final String SQL_CREATE_ENTRIES =
            "CREATE TABLE " + TABLE_NAME + " (" +
                    "_id INTEGER PRIMARY KEY," +
                    "count INTEGER," +
                    COLUMN_NAME_WEEK_OF_YEAR + " INTEGER," +
                    "year INTEGER," +
                    "sumSteps_value INTEGER," +
                    "avgSteps_value INTEGER," +
                    "sumCalories_value INTEGER," +
                    "avgCalories_value INTEGER," +
                    "sumActiveCalories_value INTEGER," +
                    "avgActiveCalories_value INTEGER," +
                    "sumBmrCalories_value INTEGER," +
                    "avgBmrCalories_value INTEGER," +
                    "sumDistance_value INTEGER," +
                    "avgDistance_value INTEGER," +
                    "sumSleep_value INTEGER," +
                    "avgSleep_value INTEGER," +
                    "connection_id INTEGER" +
                    " )";

    /*
     * Indexes
     */
    public static final String SQL_CREATE_ENTRIES_FRIEND_ID_INDEX =
            "CREATE INDEX " + TABLE_NAME + "_connection_id_idx ON " + TABLE_NAME + "(connection_id);";
}
