package com.zalderix.db;

import java.util.List;

/**
 * Every method takes a type argument in addition to the items or id it acts on.
 */
public interface IDB<E> {
	
	/**
	 * 插入或更新信息
	 * @param listItem
	 * @param type
	 * @return
	 */
	public int save(List<E> listItem, int type);
	
	/**
	 * 查询所有信息
	 * @param type
	 * @param id
	 * @return
	 */
	public List<E> queryAll(int type, int id);
	
	/**
	 * 根据ID查询
	 * @param id
	 * @param type
	 * @return
	 */
	public E queryById(long id, int type);
	
	/**
	 * 更新信息
	 * @param item
	 * @param type
	 * @return
	 */
	public boolean update(E item, int type);
	
	/**
	 * 根据ID删除
	 * @param value
	 * @param type
	 * @return
	 */
	public boolean delete(long value, int type);
}
