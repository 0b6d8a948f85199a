package com.belvodex.fengdream_teacher.home.bean;

import java.util.List;

/**
 * One day of Teacher/mine/date_list with the teacher's free time slots of that day (TimeListAdapter).
 */
public class TimeListBean {
    private String day;
    private List<DateBean> date;

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public List<DateBean> getDate() {
        return date;
    }

    public void setDate(List<DateBean> date) {
        this.date = date;
    }

    /**
     * A free time slot, start and end as "HH:mm"; id is what date_del and dat_batch_del take.
     */
    public static class DateBean {
        private String id;
        private String start;
        private String end;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getStart() {
            return start;
        }

        public void setStart(String start) {
            this.start = start;
        }

        public String getEnd() {
            return end;
        }

        public void setEnd(String end) {
            this.end = end;
        }
    }
}
