/*
 * Groups the two LunchExceptionDetailModel parts of an exception's detail questions, start and
 * end, in a Serializable bean; either may be null until set.
 */
package app.menu.model;

import java.io.Serializable;

/**
 * @类功能说明： 异常详细问题的实体类;start：取、送货的实体类;end支配的实体类
 */
public class ExceptionDetailModel implements Serializable{
    private LunchExceptionDetailModel start;
    private LunchExceptionDetailModel end;

    public LunchExceptionDetailModel getStart() {
        return start;
    }

    public void setStart(LunchExceptionDetailModel start) {
        this.start = start;
    }

    public LunchExceptionDetailModel getEnd() {
        return end;
    }

    public void setEnd(LunchExceptionDetailModel end) {
        this.end = end;
    }

    
}
