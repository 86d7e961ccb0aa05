/*
 * Computes ages as years, months and days between two instants and formats them as Chinese text;
 * also gives the minutes between two "H:mm" clock times. formatAge turns both millisecond values
 * into Calendars for getNeturalAge. That method uses isEndOfMonth to decide whether to borrow a
 * month, and getMonthsOfAge for the month count.
 */
package com.dorsarix.album.util;

import java.util.Calendar;
import java.util.Date;

public class TimeUtil {

	/**
	 * 年龄格式化 
	 * 格式化成
	 * 8个月27天、3岁7天、12岁、45天
	 * @param dateFrom age end time
	 * @param dateTo age start time (birthday)
	 * @return string eg : 8个月27天、3岁1个月
	 */
	public static String formatAge(long dateFrom,long dateTo){
		Calendar now = Calendar.getInstance();
		now.setTimeInMillis(dateFrom);
		
		Calendar birthday = Calendar.getInstance();
		birthday.setTimeInMillis(dateTo);	
		
        int[] age = getNeturalAge(birthday,now);
        // With no years or months the day is raised by one, so a same-day span reads "1天", not an
        // empty string. Zero parts are dropped, e.g. {3,0,7} gives "3岁7天".
        if(age[0]==0 && age[1]==0){
        	age[2]++;  // 加一天
        }
        
        StringBuffer sb = new StringBuffer();
        if(age[0]!=0){
        	sb.append(age[0]);
        	sb.append("岁");
        }
        if(age[1]!=0){
        	sb.append(age[1]);
        	sb.append("个月");
        }
        if(age[2]!=0){
        	sb.append(age[2]);
        	sb.append("天");
        }
        
		return sb.toString();
		
	}
	
	/**
	 * 返回完整的年龄数组， 一共3个数字，分别是岁、月、天
	 * 
	 * @param calendarBirth  出生时间，应早于calendarNow
	 * @param calendarNow    当前时间，借月时会被修改
	 */
	public static int[] getNeturalAge(Calendar calendarBirth, Calendar calendarNow) {
		
		int monthOfAge = 0;
		int daysOfAge = 0;
		
		int dayOfBirth = calendarBirth.get(Calendar.DAY_OF_MONTH);
		int dayOfNow = calendarNow.get(Calendar.DAY_OF_MONTH);

		if ( dayOfBirth <= dayOfNow ) {
			// 直接用day相减，不用向前借月
			monthOfAge = getMonthsOfAge(calendarBirth, calendarNow);
			daysOfAge = dayOfNow - dayOfBirth;
			
		}else {
			// 如果两个时间都是月底，即使一个时间月底的日较小，另一个月底的日较大
			// 也应该日相减，不借月。例如1.31 与 4.30 还应该是相差3个月
			if(isEndOfMonth(calendarBirth)) {
				if(isEndOfMonth(calendarNow)) {
					/* birth与now都是月底 */
					monthOfAge = getMonthsOfAge(calendarBirth, calendarNow);
					daysOfAge = 0;
				} else {
					/* 只有birth是月底，向前借1个月 */
					calendarNow.add(Calendar.MONTH,-1);
					monthOfAge = getMonthsOfAge(calendarBirth,calendarNow);
					// E.g. birth on the 31st and now on the 15th two months later: now moves back
					// one month, giving 1 month and 15 + 1 = 16 days.
					daysOfAge = dayOfNow + 1; // 加1，借了一个月
				}
			} else {
				if (isEndOfMonth(calendarNow)) {
					/*  只有now是月底*/
					monthOfAge = getMonthsOfAge(calendarBirth, calendarNow);
					daysOfAge = 0;		
				}else {
					/* 都不是月底，则借月了*/
					calendarNow.add(Calendar.MONTH, -1);
					
					// 借完月，计算月差
					monthOfAge = getMonthsOfAge(calendarBirth, calendarNow);
					
					// 计算日: now实际天 + now向前借月的最大天 - birth天
					int dayOfMonthLast = calendarNow.getActualMaximum(Calendar.DAY_OF_MONTH);
					if(dayOfMonthLast > dayOfBirth ) {
						// E.g. birth on the 20th and now on the 10th two months later, with a
						// 28-day month between: 1 month and 28 - 20 + 10 = 18 days.
						daysOfAge = dayOfMonthLast - dayOfBirth + dayOfNow;
					} else { 
						// 上个月最大天不大于birth天，只计now天
						daysOfAge = dayOfNow;
					}
				}
			}
		}
		
		// Total months are split, e.g. 15 gives 1 year and 3 months.
		int yearOfAge = monthOfAge / 12;
		monthOfAge %=12;
		
		return new int[] {yearOfAge, monthOfAge, daysOfAge };

	}
	/**
	 * 计算两个Calendar的月数差
	 */
	public static int getMonthsOfAge(Calendar calendarBirth, Calendar calendarNow) {
		int yearOfAge = calendarNow.get(Calendar.YEAR) - calendarBirth.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, but only the difference matters: month 10 of one year to
		// month 1 of the next gives 12 + 1 - 10 = 3.
		int monthsOfAge = yearOfAge * 12 + calendarNow.get(Calendar.MONTH) - calendarBirth.get(Calendar.MONTH);
		return monthsOfAge;
	}
	/**
	 * 判断该日是否是月底
	 */
	public static boolean isEndOfMonth(Calendar calendar) {
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		return (day == calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
	}

	public static int getMin(String st, String et){
		long starttime = processDate(st);
		long endtime = processDate(et);
		int min = 0;
		//如果结束时间不晚于开始时间，则加上24小时
		if(endtime > starttime){
			min = (int)((endtime - starttime)/1000/60);
		}else{
			min = (int)((endtime - starttime)/1000/60 + 60*24);
		}
		return min;
	}
	
	private static long processDate(String calStr){
		if ( calStr == null || calStr.equals("") )
			return 0L;
		
		// Both times land on the current date; a null, empty, non-numeric or colon-less string
		// returns 0.
		Date calDate = new Date();
		String[] calValues = calStr.split(":");
		try{
			calDate.setHours( Integer.parseInt(calValues[0]) );
			calDate.setMinutes( Integer.parseInt(calValues[1]) );
		}catch(Exception e){
			return 0L;
		}
		return calDate.getTime();
	}

}
