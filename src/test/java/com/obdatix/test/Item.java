package com.obdatix.test;

import java.io.Serializable;

/**
 * Bean for table t_item (seq, name, qty) in the data tests and for RequestUtil.beanMap.
 */
public class Item implements Serializable {
	private static final long serialVersionUID = 1L;
	private Long seq;
	private String name;
	private Integer qty;

	public Item() {
	}

	public Item(long seq, String name, int qty) {
		this.seq = seq;
		this.name = name;
		this.qty = qty;
	}

	public Long getSeq() { return seq; }
	public void setSeq(Long seq) { this.seq = seq; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public Integer getQty() { return qty; }
	public void setQty(Integer qty) { this.qty = qty; }
}
