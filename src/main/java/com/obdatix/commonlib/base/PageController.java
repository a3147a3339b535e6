/*
 * Computes paging state from a total row count, a page size and a current page. setTotalRowsAmount
 * works out the page count and resets to page 1, and only its first call takes effect.
 * setCurrentPage then derives the next and previous pages, their flags, and the 1-based start and
 * end rows of the page. Call order matters: the row count must be set before paging, because
 * setCurrentPage reads totalPages. Name/value pairs can also be attached to a controller and read
 * back as a two-column array.
 */
package com.obdatix.commonlib.base;

import java.util.Vector;

public class PageController
{
	private int totalRowsAmount = 0;
	private boolean isSetRowsAmount = false;
	/**
	 * Changing the size after setTotalRowsAmount does not recompute totalPages.
	 */
	private int pageSize = 15;
	
	private int currentPage = 1;
	private int nextPage = 1;
	private int previousPage = 1;
	private int totalPages = 1;
	private boolean hasNext = false;
	private boolean hasPrevious = false;
	
	private int pageStartRow = 0;
	private int pageEndRow = 0;

	private Vector propertyArr = null;

	public PageController()
	{
		propertyArr = new Vector();
	}
	
	public PageController(int pageSize)
	{
		this.setPageSize(pageSize);
		propertyArr = new Vector();
	}
	
	public void setPageSize(int pageSize)
	{
		this.pageSize = pageSize;
	}
	
	public void setCurrentPage(int currentPage)
	{
		this.currentPage = currentPage;
		this.nextPage = currentPage + 1;
		this.previousPage = currentPage - 1;
		
		// 有下一页
		if(this.currentPage*pageSize < this.totalRowsAmount)
		{
			this.pageEndRow = this.currentPage*pageSize;
			this.pageStartRow = this.pageEndRow - this.pageSize + 1;
		}
		else
		{
			// On the last page, for example page 3 of 40 rows, the rows are 31 to 40. A page past
			// the end also gets the last page's rows, and zero rows gives 0 to 0.
			if(this.totalPages > 0)
			{
				this.pageEndRow = this.totalRowsAmount;
				this.pageStartRow = (this.totalPages - 1)*this.pageSize + 1;
			}
			else
			{
				this.pageEndRow = 0;
				this.pageStartRow = 0;
			}
		}
		// With 3 pages, page 3 has nextPage 4, so hasNext is false.
		if(nextPage > this.totalPages)
		{
			this.hasNext = false;
		}
		else
		{
			this.hasNext = true;
		}
		
		if(this.previousPage <= 0)
		{
			this.hasPrevious = false;
		}
		else
		{
			this.hasPrevious = true;
		}
	}
	
	public void setTotalRowsAmount(int totalRowsAmount)
	{
		// 防止改变总行数，只能设置一次
		if(!this.isSetRowsAmount)
		{
			this.totalRowsAmount = totalRowsAmount;
			// The page count is a ceiling division: 40 rows at 15 per page leaves 10, so 2+1 = 3
			// pages. A page size of 0 throws ArithmeticException here.
			if((totalRowsAmount % this.pageSize) == 0)
			{
				// 刚好取余为0
				this.totalPages = totalRowsAmount / this.pageSize;
			}
			else
			{
				this.totalPages = (totalRowsAmount / this.pageSize) + 1;
			}
			this.setCurrentPage(1);
			this.isSetRowsAmount = true;
		}
	}
	
	public void addProperty(String name, String val)
	{
		String[] tempArr = {name, val};
		
		propertyArr.add(tempArr);
	}
	
	public String[][] getProperty()
	{
		// Each stored element is a {name, value} array, so the result keeps insertion order; when
		// there are no pairs it returns null, not an empty array.
		String[][] list = new String[propertyArr.size()][2];
		
		if(propertyArr.isEmpty())
		{
			return null;
		}
		else
		{
			propertyArr.toArray(list);
		}
		return list;
	}
	
	public int getTotalPages()
	{
		return this.totalPages;
	}
	
	public int getCurrentPage()
	{
		return this.currentPage;
	}
	
	public boolean isHasNext()
	{
		return this.hasNext;
	}
	
	public boolean isHasPrevious()
	{
		return this.hasPrevious;
	}
	
	public int getPageSize()
	{
		return this.pageSize;
	}
	
	public int getTotalRowsAmount()
	{
		return this.totalRowsAmount;
	}
	public String getPageStartRow()
	{
		return String.valueOf(this.pageStartRow);
	}
	public String getPageEndRow()
	{
		return String.valueOf(this.pageEndRow);
	}
	
	public int getPageStartRowInt()
	{
		return this.pageStartRow;
	}
	public int getPageEndRowInt()
	{
		return this.pageEndRow;
	}
	
	public int getNextPage()
	{
		return this.nextPage;
	}
	
	public int getPreviousPage()
	{
		return this.previousPage;
	}
	
	public String getDescribe()
	{
		StringBuffer sb = new StringBuffer();
		
		sb.append("总行数 : ").append(this.totalRowsAmount).append("\n");
		sb.append("是否已经设置总行数 : ").append(this.isSetRowsAmount).append("\n");
		sb.append("每页显示行数 : ").append(this.pageSize).append("\n");
		sb.append("当前页数 : ").append(this.currentPage).append("\n");
		sb.append("下一页 : ").append(this.nextPage).append("\n");
		sb.append("是否有下一页 : ").append(this.hasNext).append("\n");
		sb.append("上一页 : ").append(this.previousPage).append("\n");
		sb.append("总页数 : ").append(this.totalPages).append("\n");
		sb.append("是否有上一页 : ").append(this.hasPrevious).append("\n");
		sb.append("是否有上一页 : ").append(this.hasPrevious).append("\n");
		sb.append("当页开始行 : ").append(this.pageStartRow).append("\n");
		sb.append("当页结束行 : ").append(this.pageEndRow).append("\n");
		
		return sb.toString();
	}
}
