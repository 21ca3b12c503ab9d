/*
 * Static facade over thirteen per-domain service handlers: activity, course, connection,
 * conversation, health, wellness, gear, goal, vo2Max, segment, record, workout and calendar. Each
 * call is either fanned out to all of them or forwarded to a single one. Start, configure and
 * disable calls pass the caller's Context straight through, and starts also pass an optional
 * Bundle. In every fan-out the activity handler is called first, and in startAllServices its
 * result gates whether the rest run at all. The aggregate status checks short-circuit, so how many
 * handlers get queried depends on their answers.
 */
package com.selrato.diarygarmin.service;

import android.content.Context;
import android.os.Bundle;

import com.selrato.diarygarmin.service.handlers.ActivityServiceHandler;
import com.selrato.diarygarmin.service.handlers.CalendarServiceHandler;
import com.selrato.diarygarmin.service.handlers.ConnectionServiceHandler;
import com.selrato.diarygarmin.service.handlers.ConversationServiceHandler;
import com.selrato.diarygarmin.service.handlers.CourseServiceHandler;
import com.selrato.diarygarmin.service.handlers.GearServiceHandler;
import com.selrato.diarygarmin.service.handlers.GoalServiceHandler;
import com.selrato.diarygarmin.service.handlers.HealthServiceHandler;
import com.selrato.diarygarmin.service.handlers.RecordServiceHandler;
import com.selrato.diarygarmin.service.handlers.SegmentServiceHandler;
import com.selrato.diarygarmin.service.handlers.Vo2MaxServiceHandler;
import com.selrato.diarygarmin.service.handlers.WellnessServiceHandler;
import com.selrato.diarygarmin.service.handlers.WorkoutServiceHandler;

public class ServiceHandler {
	/**
	 * One instance per domain, created when the class is initialised and never replaced, so every
	 * static method here works with the same handler objects.
	 */
	private static final ActivityServiceHandler activityServiceHandler = new ActivityServiceHandler();
	private static final CourseServiceHandler courseServiceHandler = new CourseServiceHandler();
	private static final ConnectionServiceHandler connectionServiceHandler = new ConnectionServiceHandler();
	private static final ConversationServiceHandler conversationServiceHandler = new ConversationServiceHandler();
	private static final HealthServiceHandler healthServiceHandler = new HealthServiceHandler();
	private static final WellnessServiceHandler wellnessServiceHandler = new WellnessServiceHandler();
	private static final GearServiceHandler gearServiceHandler = new GearServiceHandler();
	private static final GoalServiceHandler goalServiceHandler = new GoalServiceHandler();
	private static final Vo2MaxServiceHandler vo2MaxServiceHandler = new Vo2MaxServiceHandler();
	private static final SegmentServiceHandler segmentServiceHandler = new SegmentServiceHandler();
	private static final RecordServiceHandler recordServiceHandler = new RecordServiceHandler();
	private static final WorkoutServiceHandler workoutServiceHandler = new WorkoutServiceHandler();
	private static final CalendarServiceHandler calendarServiceHandler = new CalendarServiceHandler();
	
	/**
	 * Convenience overload, so each handler's startServices receives a null bundle.
	 */
	public static boolean startAllServices(Context context)
	{
		return startAllServices(context, null);
	}
	
	/**
	 * Returns false only when the activity handler's startServices returns false, and in that case
	 * none of the other twelve handlers is started. Once activity succeeds, the result is always
	 * true because the other handlers' return values are dropped; for example, activity true and
	 * gear false still yields true.
	 */
	public static boolean startAllServices(Context context, Bundle bundle)
	{
		if (!activityServiceHandler.startServices(context, bundle))
			return false;

		// The remaining handlers run in a fixed order, each regardless of whether the previous one
		// reported success.
		courseServiceHandler.startServices(context, bundle);
		connectionServiceHandler.startServices(context, bundle);
		conversationServiceHandler.startServices(context, bundle);
		healthServiceHandler.startServices(context, bundle);
		wellnessServiceHandler.startServices(context, bundle);
		gearServiceHandler.startServices(context, bundle);
		goalServiceHandler.startServices(context, bundle);
		vo2MaxServiceHandler.startServices(context, bundle);
		segmentServiceHandler.startServices(context, bundle);
		recordServiceHandler.startServices(context, bundle);
		workoutServiceHandler.startServices(context, bundle);
		calendarServiceHandler.startServices(context, bundle);
		
		// Reached whenever activity succeeded, whatever the other twelve handlers returned.
		return true;
	}
	/**
	 * Each single-domain start method below forwards to one handler and returns its result
	 * unchanged; unlike startAllServices, a failure here affects no other domain.
	 */
	public static boolean startActivityServices(Context context, Bundle bundle)
	{
		// This is the same call startAllServices makes first, but here its result is returned
		// directly and no other domain is started.
		return activityServiceHandler.startServices(context, bundle);
	}
	public static boolean startCalendarServices(Context context, Bundle bundle)
	{
		// startAllServices starts calendar last and ignores its result; called here, that result
		// reaches the caller.
		return calendarServiceHandler.startServices(context, bundle);
	}
	public static boolean startConnectionServices(Context context, Bundle bundle)
	{
		return connectionServiceHandler.startServices(context, bundle);
	}
	public static boolean startConversationServices(Context context, Bundle bundle)
	{
		return conversationServiceHandler.startServices(context, bundle);
	}
	public static boolean startCourseServices(Context context, Bundle bundle)
	{
		return courseServiceHandler.startServices(context, bundle);
	}
	public static boolean startGearServices(Context context, Bundle bundle)
	{
		return gearServiceHandler.startServices(context, bundle);
	}
	public static boolean startGoalServices(Context context, Bundle bundle)
	{
		return goalServiceHandler.startServices(context, bundle);
	}
	public static boolean startHealthServices(Context context, Bundle bundle)
	{
		return healthServiceHandler.startServices(context, bundle);
	}
	public static boolean startRecordServices(Context context, Bundle bundle)
	{
		return recordServiceHandler.startServices(context, bundle);
	}
	public static boolean startSegmentServices(Context context, Bundle bundle)
	{
		return segmentServiceHandler.startServices(context, bundle);
	}
	public static boolean startVo2MaxServices(Context context, Bundle bundle)
	{
		return vo2MaxServiceHandler.startServices(context, bundle);
	}
	public static boolean startWellnessServices(Context context, Bundle bundle)
	{
		return wellnessServiceHandler.startServices(context, bundle);
	}
	public static boolean startWorkoutServices(Context context, Bundle bundle)
	{
		return workoutServiceHandler.startServices(context, bundle);
	}
	/**
	 * True only if all thirteen handlers report isSyncDeactivated. The checks stop at the first
	 * handler that does not, so handlers after it are never queried. Example: if activity is
	 * deactivated and course is not, the result is false without asking connection or any later
	 * handler.
	 */
	public static boolean allSyncDeactivated(Context context)
	{
		if(!activityServiceHandler.isSyncDeactivated(context))
			return false;

		// Course through calendar are checked in the same order in which startAllServices starts
		// them.
		if(!courseServiceHandler.isSyncDeactivated(context))
			return false;

		if(!connectionServiceHandler.isSyncDeactivated(context))
			return false;

		if(!conversationServiceHandler.isSyncDeactivated(context))
			return false;

		if(!healthServiceHandler.isSyncDeactivated(context))
			return false;

		if(!wellnessServiceHandler.isSyncDeactivated(context))
			return false;

		if(!gearServiceHandler.isSyncDeactivated(context))
			return false;

		if(!goalServiceHandler.isSyncDeactivated(context))
			return false;

		if(!vo2MaxServiceHandler.isSyncDeactivated(context))
			return false;

		if(!segmentServiceHandler.isSyncDeactivated(context))
			return false;

		if(!recordServiceHandler.isSyncDeactivated(context))
			return false;

		if(!workoutServiceHandler.isSyncDeactivated(context))
			return false;

		if(!calendarServiceHandler.isSyncDeactivated(context))
			return false;

		// Reached only after every handler, from activity through calendar, has answered true.
		return true;
	}
	/**
	 * Returns true at the first handler whose isSyncActive is true, so an active activity sync
	 * answers without querying the other twelve; the result is false only when all thirteen report
	 * inactive. This uses isSyncActive rather than negating allSyncDeactivated, so the two
	 * aggregates come from separate handler methods.
	 */
	public static boolean isSomeSyncActive(Context context)
	{
		if (activityServiceHandler.isSyncActive(context))
			return true;

		if (courseServiceHandler.isSyncActive(context))
			return true;

		if (connectionServiceHandler.isSyncActive(context))
			return true;

		if (conversationServiceHandler.isSyncActive(context))
			return true;

		if (healthServiceHandler.isSyncActive(context))
			return true;

		if (wellnessServiceHandler.isSyncActive(context))
			return true;

		// Goal is queried before gear here, the reverse of the other fan-outs; because the result
		// is an OR, the order changes only which handlers get called, not the answer.
		if (goalServiceHandler.isSyncActive(context))
			return true;

		if (gearServiceHandler.isSyncActive(context))
			return true;

		if (vo2MaxServiceHandler.isSyncActive(context))
			return true;

		if (segmentServiceHandler.isSyncActive(context))
			return true;

		if (recordServiceHandler.isSyncActive(context))
			return true;

		if (workoutServiceHandler.isSyncActive(context))
			return true;

		if (calendarServiceHandler.isSyncActive(context))
			return true;

		// Reached only when no handler reported an active sync.
		return false;
	}
	/**
	 * Per-domain status queries come in pairs, isXSyncActive and isXSyncDeactivated, and each
	 * returns its handler's answer unchanged; callers that need one domain use these instead of
	 * the short-circuiting aggregates above.
	 */
	public static boolean isActivitySyncActive(Context context)
	{
		return activityServiceHandler.isSyncActive(context);
	}
	/**
	 * Answered by the handler's own isSyncDeactivated; the code here does not derive it from
	 * isActivitySyncActive.
	 */
	public static boolean isActivitySyncDeactivated(Context context)
	{
		return activityServiceHandler.isSyncDeactivated(context);
	}
	public static boolean isCalendarSyncActive(Context context)
	{
		return calendarServiceHandler.isSyncActive(context);
	}
	public static boolean isCalendarSyncDeactivated(Context context)
	{
		return calendarServiceHandler.isSyncDeactivated(context);
	}
	public static boolean isConnectionSyncActive(Context context)
	{
		return connectionServiceHandler.isSyncActive(context);
	}
	public static boolean isConnectionSyncDeactivated(Context context)
	{
		return connectionServiceHandler.isSyncDeactivated(context);
	}
	public static boolean isConversationSyncActive(Context context)
	{
		return conversationServiceHandler.isSyncActive(context);
	}
	public static boolean isConversationSyncDeactivated(Context context)
	{
		return conversationServiceHandler.isSyncDeactivated(context);
	}
	public static boolean isCourseSyncActive(Context context)
	{
		return courseServiceHandler.isSyncActive(context);
	}
	public static boolean isCourseSyncDeactivated(Context context)
	{
		return courseServiceHandler.isSyncDeactivated(context);
	}
	public static boolean isGearSyncActive(Context context)
	{
		return gearServiceHandler.isSyncActive(context);
	}
	public static boolean isGearSyncDeactivated(Context context)
	{
		return gearServiceHandler.isSyncDeactivated(context);
	}
	public static boolean isGoalSyncActive(Context context)
	{
		return goalServiceHandler.isSyncActive(context);
	}
	public static boolean isGoalSyncDeactivated(Context context)
	{
		return goalServiceHandler.isSyncDeactivated(context);
	}
	public static boolean isHealthSyncActive(Context context)
	{
		return healthServiceHandler.isSyncActive(context);
	}
	public static boolean isHealthSyncDeactivated(Context context)
	{
		return healthServiceHandler.isSyncDeactivated(context);
	}
	public static boolean isRecordSyncActive(Context context)
	{
		return recordServiceHandler.isSyncActive(context);
	}
	public static boolean isRecordSyncDeactivated(Context context)
	{
		return recordServiceHandler.isSyncDeactivated(context);
	}
	public static boolean isSegmentSyncActive(Context context)
	{
		return segmentServiceHandler.isSyncActive(context);
	}
	public static boolean isSegmentSyncDeactivated(Context context)
	{
		return segmentServiceHandler.isSyncDeactivated(context);
	}
	public static boolean isVo2MaxSyncActive(Context context)
	{
		return vo2MaxServiceHandler.isSyncActive(context);
	}
	public static boolean isVo2MaxSyncDeactivated(Context context)
	{
		return vo2MaxServiceHandler.isSyncDeactivated(context);
	}
	public static boolean isWellnessSyncActive(Context context)
	{
		return wellnessServiceHandler.isSyncActive(context);
	}
	public static boolean isWellnessSyncDeactivated(Context context)
	{
		return wellnessServiceHandler.isSyncDeactivated(context);
	}
	public static boolean isWorkoutSyncActive(Context context)
	{
		return workoutServiceHandler.isSyncActive(context);
	}
	/**
	 * Last pair of the per-domain queries; it reads the same workout handler that
	 * startWorkoutServices and changePeriodicWorkoutServices use.
	 */
	public static boolean isWorkoutSyncDeactivated(Context context)
	{
		return workoutServiceHandler.isSyncDeactivated(context);
	}
	/**
	 * Calls configureService on all thirteen handlers in the same order as startAllServices, with
	 * no early exit and no result to collect; an exception from one handler would stop every
	 * handler after it.
	 */
	public static void configureAllServices(Context context)
	{
		// Unlike in startAllServices, activity does not gate the rest here.
		activityServiceHandler.configureService(context);
		courseServiceHandler.configureService(context);
		connectionServiceHandler.configureService(context);
		conversationServiceHandler.configureService(context);
		healthServiceHandler.configureService(context);
		wellnessServiceHandler.configureService(context);
		gearServiceHandler.configureService(context);
		goalServiceHandler.configureService(context);
		vo2MaxServiceHandler.configureService(context);
		segmentServiceHandler.configureService(context);
		recordServiceHandler.configureService(context);
		workoutServiceHandler.configureService(context);
		calendarServiceHandler.configureService(context);
	}
	/**
	 * Mirrors configureAllServices with disableService, touching every handler in the same order;
	 * nothing is returned, so no per-handler outcome reaches the caller.
	 */
	public static void disableAllServices(Context context)
	{
		// Activity is disabled first, as in every fan-out, and no handler's disable call depends
		// on another's outcome in this code.
		activityServiceHandler.disableService(context);
		courseServiceHandler.disableService(context);
		connectionServiceHandler.disableService(context);
		conversationServiceHandler.disableService(context);
		healthServiceHandler.disableService(context);
		wellnessServiceHandler.disableService(context);
		gearServiceHandler.disableService(context);
		goalServiceHandler.disableService(context);
		vo2MaxServiceHandler.disableService(context);
		segmentServiceHandler.disableService(context);
		recordServiceHandler.disableService(context);
		workoutServiceHandler.disableService(context);
		calendarServiceHandler.disableService(context);
	}
	/**
	 * Each changePeriodic method reconfigures one domain by calling its handler's
	 * configureService, the same call configureAllServices makes for every handler, and leaves the
	 * other twelve domains untouched.
	 */
	public static void changePeriodicActivityServices(Context context)
	{
		activityServiceHandler.configureService(context);
	}
	public static void changePeriodicCalendarServices(Context context)
	{
		calendarServiceHandler.configureService(context);
	}
	public static void changePeriodicConnectionServices(Context context)
	{
		connectionServiceHandler.configureService(context);
	}
	public static void changePeriodicConversationServices(Context context)
	{
		conversationServiceHandler.configureService(context);
	}
	public static void changePeriodicCourseServices(Context context)
	{
		courseServiceHandler.configureService(context);
	}
	public static void changePeriodicGearServices(Context context)
	{
		gearServiceHandler.configureService(context);
	}
	public static void changePeriodicGoalServices(Context context)
	{
		goalServiceHandler.configureService(context);
	}
	public static void changePeriodicHealthServices(Context context)
	{
		healthServiceHandler.configureService(context);
	}
	public static void changePeriodicRecordServices(Context context)
	{
		recordServiceHandler.configureService(context);
	}
	public static void changePeriodicSegmentServices(Context context)
	{
		segmentServiceHandler.configureService(context);
	}
	public static void changePeriodicVo2MaxServices(Context context)
	{
		vo2MaxServiceHandler.configureService(context);
	}
	public static void changePeriodicWellnessServices(Context context)
	{
		wellnessServiceHandler.configureService(context);
	}
	/**
	 * Last of the per-domain reconfigure calls; configureAllServices also reconfigures the workout
	 * handler, so calling both repeats the configureService call.
	 */
	public static void changePeriodicWorkoutServices(Context context)
	{
		workoutServiceHandler.configureService(context);
	}
}
