/*
 * Defines the SQLite schema in "workouts.db" at version 7: workouts, their segments and steps,
 * training plans and training tasks. onCreate builds all five tables plus three indexes, on
 * workoutSegment.workoutId, workoutStep.workoutId and trainingTask.trainingPlanId. onUpgrade
 * replays part of the same statements, chosen by the stored version number, and for versions 1 to
 * 4 then adds the trainingTask note columns and the trainingPlan favorite column. The DDL strings
 * are copied verbatim in both methods, so a column change must be made in every copy to keep new
 * and upgraded databases alike.
 */
package com.selrato.diarygarmin.database.sqlhelper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Keeps no state beyond the two constants; all work is SQL run on the SQLiteDatabase handed to
 * each callback.
 */
public class WorkoutOpenHelper extends BaseOpenHelper {

	/**
	 * Passed as the database name to the base constructor.
	 */
	private final static String DATABASE_NAME = "workouts.db";

	/**
	 * onUpgrade has cases for stored versions 1 to 6; raising this to 8 without adding a case 7
	 * would send version-7 databases to the default branch, which returns with no change.
	 */
	private final static int DATABASE_VERSION = 7;

	/**
	 * Passes null as the third base-constructor argument and the two constants as name and
	 * version.
	 */
	public WorkoutOpenHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String sql;

		// Column types follow SQLite affinity rules, so DATE is not a real date type: it gets
		// NUMERIC affinity, and values keep whatever form the caller writes. The spelling
		// stportTypeKey is the actual column name and must match the queries that use it.
		sql = "CREATE TABLE workout (_id INTEGER PRIMARY KEY" + ",workoutName TEXT" + ",description TEXT" + ",createdDate DATE" + ",updatedDate DATE" + ",shared INTEGER" + ",ownerId INTEGER" + ",trainingPlanId INTEGER" + ",displayName TEXT" + ",fullName TEXT" + ",profileImgNameMedium TEXT" + ",profileImgNameSmall TEXT" + ",userPro INTEGER" + ",userProfilePk INTEGER" + ",stportTypeKey TEXT" + " )";
		// onCreate runs its statements through tryExecSqlWithCrashLog, while onUpgrade uses
		// tryExecSql.
		tryExecSqlWithCrashLog(db, sql);

		sql = "CREATE TABLE workoutSegment (_id INTEGER PRIMARY KEY" + ",workoutId INTEGER" + ",segmentOrder INTEGER" + ",stportTypeKey TEXT" + " )";
		tryExecSqlWithCrashLog(db, sql);
		// Indexes the column that ties segments to their workout, so lookups by workoutId need not
		// scan the whole table.
		sql = "CREATE INDEX workoutSegment_workoutId_idx ON workoutSegment(workoutId);";
		tryExecSqlWithCrashLog(db, sql);

		// stepOrder and zoneNumber are declared TEXT, so numbers stored there become text and sort
		// as strings: steps ordered by stepOrder come out 1, 10, 2 rather than 1, 2, 10.
		sql = "CREATE TABLE workoutStep (_id INTEGER PRIMARY KEY" + ",workoutId INTEGER" + ",stepId INTEGER" + ",parentStepId INTEGER" + ",parentSegmentOrder INTEGER" + ",equipmentTypeKey TEXT" + ",strokeTypeKey TEXT" + ",type TEXT" + ",targetValueTwo TEXT" + ",childStepId INTEGER" + ",numberOfIterations INTEGER" + ",endConditionTypeKey TEXT" + ",description TEXT" + ",stepTypeKey TEXT" + ",zoneNumber TEXT" + ",stepOrder TEXT" + ",targetTypeKey TEXT" + ",targetValueOne TEXT" + ",preferredEndConditionUnit TEXT" + ",endConditionZone TEXT" + ",endConditionCompare TEXT" + ",endConditionValue TEXT" + " )";
		tryExecSqlWithCrashLog(db, sql);
		sql = "CREATE INDEX workoutStep_workoutId_idx ON workoutStep(workoutId);";
		tryExecSqlWithCrashLog(db, sql);

		// favorite is part of the full definition here, and onUpgrade also adds it by ALTER for
		// databases whose table predates it.
		sql = "CREATE TABLE trainingPlan (_id INTEGER PRIMARY KEY" + ",trainingTypeKey TEXT" + ",trainingSubTypeKey TEXT" + ",trainingLevelKey TEXT" + ",trainingVersion TEXT" + ",formatLocale TEXT" + ",ownerId INTEGER" + ",ownerDisplayName TEXT" + ",trainingStatusKey TEXT" + ",privacyRuleKey TEXT" + ",name TEXT" + ",description TEXT" + ",durationInWeeks INTEGER" + ",avgWeeklyWorkouts INTEGER" + ",parentPlanId INTEGER" + ",createDate DATE" + ",publishDate DATE" + ",expireDate DATE" + ",startDate DATE" + ",endDate DATE" + ",favorite INTEGER" + " )";
		tryExecSqlWithCrashLog(db, sql);

		// Rows carry workoutName, workoutDescription and the workout dates alongside workoutId, so
		// those values can be read without a join to workout; weekId and dayOfWeekId place the
		// task within the plan.
		sql = "CREATE TABLE trainingTask (_id INTEGER PRIMARY KEY" + ",trainingPlanId INTEGER" + ",weekId INTEGER" + ",dayOfWeekId INTEGER" + ",workoutOrder INTEGER" + ",taskNoteId INTEGER" + ",taskNote TEXT" + ",taskCalendarDate DATE" + ",taskNoteDescription TEXT" + ",taskNoteScheduledID INTEGER" + ",workoutId INTEGER" + ",sportTypeKey TEXT" + ",workoutName TEXT" + ",workoutDescription TEXT" + ",workoutCreatedDate DATE" + ",workoutUpdatedDate DATE" + ",workoutScheduleId INTEGER" + ",scheduledDate DATE" + " )";
		tryExecSqlWithCrashLog(db, sql);
		// Indexes trainingPlanId so a plan's tasks can be fetched without a full scan.
		sql = "CREATE INDEX trainingTask_trainingPlanId_idx ON trainingTask(trainingPlanId);";
		tryExecSqlWithCrashLog(db, sql);
	}

	/**
	 * No case falls through into the next, so each one lists every statement its version needs.
	 * For example, stored version 2 adds stepId, creates trainingPlan, trainingTask and its index,
	 * then runs the shared tail below the switch.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		String sql;

		// Only oldVersion picks the path and newVersion is never read. Cases 1 to 4 break into the
		// shared trainingTask and trainingPlan steps after the switch. Cases 5 and 6 and the
		// default return early and skip those steps.
		switch (oldVersion) {
			case 1:
				// Version 1 has none of the tables, so this path creates the workout tables with
				// the same definitions onCreate uses.
				sql = "CREATE TABLE workout (_id INTEGER PRIMARY KEY" + ",workoutName TEXT" + ",description TEXT" + ",createdDate DATE" + ",updatedDate DATE" + ",shared INTEGER" + ",ownerId INTEGER" + ",trainingPlanId INTEGER" + ",displayName TEXT" + ",fullName TEXT" + ",profileImgNameMedium TEXT" + ",profileImgNameSmall TEXT" + ",userPro INTEGER" + ",userProfilePk INTEGER" + ",stportTypeKey TEXT" + " )";
				tryExecSql(db, sql);

				sql = "CREATE TABLE workoutSegment (_id INTEGER PRIMARY KEY" + ",workoutId INTEGER" + ",segmentOrder INTEGER" + ",stportTypeKey TEXT" + " )";
				tryExecSql(db, sql);
				sql = "CREATE INDEX workoutSegment_workoutId_idx ON workoutSegment(workoutId);";
				tryExecSql(db, sql);

				sql = "CREATE TABLE workoutStep (_id INTEGER PRIMARY KEY" + ",workoutId INTEGER" + ",stepId INTEGER" + ",parentStepId INTEGER" + ",parentSegmentOrder INTEGER" + ",equipmentTypeKey TEXT" + ",strokeTypeKey TEXT" + ",type TEXT" + ",targetValueTwo TEXT" + ",childStepId INTEGER" + ",numberOfIterations INTEGER" + ",endConditionTypeKey TEXT" + ",description TEXT" + ",stepTypeKey TEXT" + ",zoneNumber TEXT" + ",stepOrder TEXT" + ",targetTypeKey TEXT" + ",targetValueOne TEXT" + ",preferredEndConditionUnit TEXT" + ",endConditionZone TEXT" + ",endConditionCompare TEXT" + ",endConditionValue TEXT" + " )";
				tryExecSql(db, sql);
				sql = "CREATE INDEX workoutStep_workoutId_idx ON workoutStep(workoutId);";
				tryExecSql(db, sql);

				sql = "ALTER TABLE workoutStep ADD COLUMN stepId  INTEGER";
				tryExecSql(db, sql);

				sql = "CREATE TABLE trainingPlan (_id INTEGER PRIMARY KEY" + ",trainingTypeKey TEXT" + ",trainingSubTypeKey TEXT" + ",trainingLevelKey TEXT" + ",trainingVersion TEXT" + ",formatLocale TEXT" + ",ownerId INTEGER" + ",ownerDisplayName TEXT" + ",trainingStatusKey TEXT" + ",privacyRuleKey TEXT" + ",name TEXT" + ",description TEXT" + ",durationInWeeks INTEGER" + ",avgWeeklyWorkouts INTEGER" + ",parentPlanId INTEGER" + ",createDate DATE" + ",publishDate DATE" + ",expireDate DATE" + ",startDate DATE" + ",endDate DATE" + ",favorite INTEGER" + " )";
				tryExecSql(db, sql);

				sql = "CREATE TABLE trainingTask (_id INTEGER PRIMARY KEY" + ",trainingPlanId INTEGER" + ",weekId INTEGER" + ",dayOfWeekId INTEGER" + ",workoutOrder INTEGER" + ",taskNoteId INTEGER" + ",taskNote TEXT" + ",taskCalendarDate DATE" + ",taskNoteDescription TEXT" + ",taskNoteScheduledID INTEGER" + ",workoutId INTEGER" + ",sportTypeKey TEXT" + ",workoutName TEXT" + ",workoutDescription TEXT" + ",workoutCreatedDate DATE" + ",workoutUpdatedDate DATE" + ",workoutScheduleId INTEGER" + ",scheduledDate DATE" + " )";
				tryExecSql(db, sql);
				sql = "CREATE INDEX trainingTask_trainingPlanId_idx ON trainingTask(trainingPlanId);";
				tryExecSql(db, sql);
				break;
			// The workout tables already exist at version 2, so from here on the statements match
			// the latter half of case 1.
			case 2:
				sql = "ALTER TABLE workoutStep ADD COLUMN stepId  INTEGER";
				tryExecSql(db, sql);

				sql = "CREATE TABLE trainingPlan (_id INTEGER PRIMARY KEY" + ",trainingTypeKey TEXT" + ",trainingSubTypeKey TEXT" + ",trainingLevelKey TEXT" + ",trainingVersion TEXT" + ",formatLocale TEXT" + ",ownerId INTEGER" + ",ownerDisplayName TEXT" + ",trainingStatusKey TEXT" + ",privacyRuleKey TEXT" + ",name TEXT" + ",description TEXT" + ",durationInWeeks INTEGER" + ",avgWeeklyWorkouts INTEGER" + ",parentPlanId INTEGER" + ",createDate DATE" + ",publishDate DATE" + ",expireDate DATE" + ",startDate DATE" + ",endDate DATE" + ",favorite INTEGER" + " )";
				tryExecSql(db, sql);

				sql = "CREATE TABLE trainingTask (_id INTEGER PRIMARY KEY" + ",trainingPlanId INTEGER" + ",weekId INTEGER" + ",dayOfWeekId INTEGER" + ",workoutOrder INTEGER" + ",taskNoteId INTEGER" + ",taskNote TEXT" + ",taskCalendarDate DATE" + ",taskNoteDescription TEXT" + ",taskNoteScheduledID INTEGER" + ",workoutId INTEGER" + ",sportTypeKey TEXT" + ",workoutName TEXT" + ",workoutDescription TEXT" + ",workoutCreatedDate DATE" + ",workoutUpdatedDate DATE" + ",workoutScheduleId INTEGER" + ",scheduledDate DATE" + " )";
				tryExecSql(db, sql);
				sql = "CREATE INDEX trainingTask_trainingPlanId_idx ON trainingTask(trainingPlanId);";
				tryExecSql(db, sql);
				break;
			// Only the training tables are created for version 3.
			case 3:
				sql = "CREATE TABLE trainingPlan (_id INTEGER PRIMARY KEY" + ",trainingTypeKey TEXT" + ",trainingSubTypeKey TEXT" + ",trainingLevelKey TEXT" + ",trainingVersion TEXT" + ",formatLocale TEXT" + ",ownerId INTEGER" + ",ownerDisplayName TEXT" + ",trainingStatusKey TEXT" + ",privacyRuleKey TEXT" + ",name TEXT" + ",description TEXT" + ",durationInWeeks INTEGER" + ",avgWeeklyWorkouts INTEGER" + ",parentPlanId INTEGER" + ",createDate DATE" + ",publishDate DATE" + ",expireDate DATE" + ",startDate DATE" + ",endDate DATE" + ",favorite INTEGER" + " )";
				tryExecSql(db, sql);

				sql = "CREATE TABLE trainingTask (_id INTEGER PRIMARY KEY" + ",trainingPlanId INTEGER" + ",weekId INTEGER" + ",dayOfWeekId INTEGER" + ",workoutOrder INTEGER" + ",taskNoteId INTEGER" + ",taskNote TEXT" + ",taskCalendarDate DATE" + ",taskNoteDescription TEXT" + ",taskNoteScheduledID INTEGER" + ",workoutId INTEGER" + ",sportTypeKey TEXT" + ",workoutName TEXT" + ",workoutDescription TEXT" + ",workoutCreatedDate DATE" + ",workoutUpdatedDate DATE" + ",workoutScheduleId INTEGER" + ",scheduledDate DATE" + " )";
				tryExecSql(db, sql);
				sql = "CREATE INDEX trainingTask_trainingPlanId_idx ON trainingTask(trainingPlanId);";
				tryExecSql(db, sql);
				break;
			// Version 4 needs nothing in the switch; breaking still sends it to the shared tail,
			// which adds the four trainingTask note columns and favorite.
			case 4:
				break;
			// Returns before the tail, so version 5 gets only the favorite column and the
			// trainingPlan statement, and none of the trainingTask columns.
			case 5:
				sql = "ALTER TABLE trainingPlan ADD COLUMN favorite  INTEGER";
				tryExecSql(db, sql);

				sql = "CREATE TABLE trainingPlan (_id INTEGER PRIMARY KEY" + ",trainingTypeKey TEXT" + ",trainingSubTypeKey TEXT" + ",trainingLevelKey TEXT" + ",trainingVersion TEXT" + ",formatLocale TEXT" + ",ownerId INTEGER" + ",ownerDisplayName TEXT" + ",trainingStatusKey TEXT" + ",privacyRuleKey TEXT" + ",name TEXT" + ",description TEXT" + ",durationInWeeks INTEGER" + ",avgWeeklyWorkouts INTEGER" + ",parentPlanId INTEGER" + ",createDate DATE" + ",publishDate DATE" + ",expireDate DATE" + ",startDate DATE" + ",endDate DATE" + ",favorite INTEGER" + " )";
				tryExecSql(db, sql);
				return;
			// Version 6 runs only the trainingPlan create statement.
			case 6:
				sql = "CREATE TABLE trainingPlan (_id INTEGER PRIMARY KEY" + ",trainingTypeKey TEXT" + ",trainingSubTypeKey TEXT" + ",trainingLevelKey TEXT" + ",trainingVersion TEXT" + ",formatLocale TEXT" + ",ownerId INTEGER" + ",ownerDisplayName TEXT" + ",trainingStatusKey TEXT" + ",privacyRuleKey TEXT" + ",name TEXT" + ",description TEXT" + ",durationInWeeks INTEGER" + ",avgWeeklyWorkouts INTEGER" + ",parentPlanId INTEGER" + ",createDate DATE" + ",publishDate DATE" + ",expireDate DATE" + ",startDate DATE" + ",endDate DATE" + ",favorite INTEGER" + " )";
				tryExecSql(db, sql);
				return;
			// Any other stored version leaves the schema untouched.
			default:
				return;
		}

		// Reached only from cases 1 to 4; the four note columns are added here, after whichever
		// trainingTask setup that case did.
		sql = "ALTER TABLE trainingTask ADD COLUMN taskNoteId  INTEGER";
		tryExecSql(db, sql);

		sql = "ALTER TABLE trainingTask ADD COLUMN taskCalendarDate  DATE";
		tryExecSql(db, sql);

		sql = "ALTER TABLE trainingTask ADD COLUMN taskNoteDescription  TEXT";
		tryExecSql(db, sql);

		sql = "ALTER TABLE trainingTask ADD COLUMN taskNoteScheduledID  INTEGER";
		tryExecSql(db, sql);

		// Cases 1 to 4 all reach this statement, so each of those paths gets the favorite column
		// on trainingPlan.
		sql = "ALTER TABLE trainingPlan ADD COLUMN favorite  INTEGER";
		tryExecSql(db, sql);

		// Same trainingPlan definition as in onCreate; it is the last statement on every path that
		// reaches the tail.
		sql = "CREATE TABLE trainingPlan (_id INTEGER PRIMARY KEY" + ",trainingTypeKey TEXT" + ",trainingSubTypeKey TEXT" + ",trainingLevelKey TEXT" + ",trainingVersion TEXT" + ",formatLocale TEXT" + ",ownerId INTEGER" + ",ownerDisplayName TEXT" + ",trainingStatusKey TEXT" + ",privacyRuleKey TEXT" + ",name TEXT" + ",description TEXT" + ",durationInWeeks INTEGER" + ",avgWeeklyWorkouts INTEGER" + ",parentPlanId INTEGER" + ",createDate DATE" + ",publishDate DATE" + ",expireDate DATE" + ",startDate DATE" + ",endDate DATE" + ",favorite INTEGER" + " )";
		tryExecSql(db, sql);
	}
}
