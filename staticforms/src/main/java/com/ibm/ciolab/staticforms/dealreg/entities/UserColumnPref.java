/*
 * Stores one user's column preference for a grid: a key, the user id, a grid reference and a
 * preference string, with the persistent flag set through the inherited setter. The key and grid
 * fields are primitive ints, so they default to 0 rather than null. Identity is userPrefPk alone.
 */
package com.ibm.ciolab.staticforms.dealreg.entities;

import com.ibm.ciolab.persistence.framework.GridCapableEntity;

import java.io.Serializable;

import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.log4j.Logger;

public class UserColumnPref extends GridCapableEntity implements Serializable
{
	//	Local logger
	private static final Logger logger = Logger.getLogger(UserColumnPref.class);

	private int userPrefPk;
	private String userId;
	private int gridFk;
	private String colPref;

	/**
	 * full constructor
	 */
	public UserColumnPref(int userPrefPk, String userId, int gridFk, String colPref, boolean persistent)
	{
		this.userPrefPk = userPrefPk;
		this.userId = userId;
		this.gridFk = gridFk;
		this.colPref = colPref;
		setPersistent(persistent);
	}

	/**
	 * default constructor
	 */
	public UserColumnPref()
	{
	}

	/**
	 * Overrides object.hashCode
	 */
	@Override
	public int hashCode()
	{
		HashCodeBuilder builder = new HashCodeBuilder(17, 37);
		// HashCodeBuilder appends the int directly, so pk 3 gives 17 * 37 + 3 = 632, and pk 0, the
		// default, gives 629.
		return builder.append(this.userPrefPk).toHashCode();
	}

	/**
	 * Overrides object.equals
	 */
	@Override
	public boolean equals(Object other)
	{
		if (this == other)
		{
			return true;
		}
		if (!(other instanceof UserColumnPref))
		{
			return false;
		}
		// Plain int comparison of keys; since the default constructor leaves userPrefPk at 0, any
		// two objects built that way are equal until a key is set.
		return this.userPrefPk == ((UserColumnPref) other).getUserPrefPk();
	}

	public int getUserPrefPk()
	{
		return this.userPrefPk;
	}

	public void setUserPrefPk(int userPrefPk)
	{
		this.userPrefPk = userPrefPk;
	}

	public String getUserId()
	{
		return this.userId;
	}

	public void setUserId(String userId)
	{
		this.userId = userId;
	}

	public int getGridFk()
	{
		return this.gridFk;
	}

	public void setGridFk(int gridFk)
	{
		this.gridFk = gridFk;
	}

	public String getColPref()
	{
		return this.colPref;
	}

	public void setColPref(String colPref)
	{
		this.colPref = colPref;
	}

	/**
	 * Overrides object.toString
	 */
	@Override
	public String toString()
	{
		return ToStringBuilder.reflectionToString(this);
	}

}
