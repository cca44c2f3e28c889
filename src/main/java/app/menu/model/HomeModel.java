/*
 * Holds the home-page summary figures: income, good-rating rate, order counts by kind and a star
 * level. Every getter turns a null field into zero, so callers get 0 or a zero BigDecimal instead
 * of null when a value was never set.
 */
package app.menu.model;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * @类功能说明： 首页的实体类
 */
public class HomeModel implements Serializable{
    /**
     * The fields are boxed, so a missing value stays null internally and only the getters
     * substitute zero.
     */
    private Integer income;//总收入
    private Integer goodReputation;//好评率
    private Integer pendingOrder;//代接订单数量
    private BigDecimal level;//星级
    private Integer appoints;//预约订单
    private Integer exceptions;//异常订单
	private Integer finishCount;//已完成订单
    
    public Integer getIncome() {
    	return income == null ? 0 : income;
    }
	public void setIncome(Integer income) {
		this.income = income;
	}
	
	public Integer getGoodReputation() {
		return goodReputation == null ? 0 : goodReputation;
	}
	public void setGoodReputation(Integer goodReputation) {
		this.goodReputation = goodReputation;
	}
	
	public Integer getPendingOrder() {
		return pendingOrder == null ? 0 : pendingOrder;
	}
	public void setPendingOrder(Integer pendingOrder) {
		this.pendingOrder = pendingOrder;
	}
	
	public BigDecimal getLevel() {
		// Builds a new zero BigDecimal on each call while the level is unset.
		return level == null ? new BigDecimal(0) : level;
	}
	public void setLevel(BigDecimal level) {
		this.level = level;
	}
	
	public Integer getAppoints() {
		return appoints == null ? 0 : appoints;
	}
	public void setAppoints(Integer appoints) {
		this.appoints = appoints;
	}
	
	public Integer getExceptions() {
		return exceptions == null ? 0 : exceptions;
	}
	public void setExceptions(Integer exceptions) {
		this.exceptions = exceptions;
	}

	public Integer getFinishCount() {
		return finishCount == null ? 0 : finishCount;
	}

	public void setFinishCount(Integer finishCount) {
		this.finishCount = finishCount;
	}
}
