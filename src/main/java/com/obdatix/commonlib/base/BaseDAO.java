package com.obdatix.commonlib.base;

public abstract class BaseDAO
{
	protected PageController pc = null;
	
	public BaseDAO()
    {
    }
	
	/**
	 * Only the first controller is kept; later calls copy values into it, and its row total stays
	 * fixed once set there.
	 */
	public void setPageController(PageController pc)
	{
		// 防止重复设置PageController，只能修改
		if(this.pc != null)
		{
			// The page size goes first, because the rows of the current page are worked out from it.
			this.pc.setPageSize(pc.getPageSize());
			this.pc.setTotalRowsAmount(pc.getTotalRowsAmount());
			this.pc.setCurrentPage(pc.getCurrentPage());
		}
		else
		{
			this.pc = pc;
		}
	}
	
	public PageController getPageController()
	{
		return this.pc;
	}
}
