/*
 * Holds a clip level amount for a program id over a date range from startDt to endDt, plus who
 * created and last updated it and when. The constructor copies its arguments without checks:
 * nothing compares startDt with endDt or looks at the sign of clipLevel. It hands persistent to
 * the inherited setPersistent. Identity is prgLevelId alone for both equals and hashCode, and
 * toString lists the fields by reflection.
 */
package com.ibm.ciolab.staticforms.dealreg.entities;

import com.ibm.ciolab.persistence.framework.GridCapableEntity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Timestamp;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.log4j.Logger;

public class ProgramClipLevel extends GridCapableEntity implements Serializable 
{
	private static final Logger logger = Logger.getLogger (ProgramClipLevel.class);
	
	private Long prgLevelId;
	private Long progId;
	/**
	 * BigDecimal keeps its scale, so levels of 100 and 100.00 differ under equals, while compareTo
	 * treats them as the same amount.
	 */
	private BigDecimal clipLevel;
  /**
   * java.sql.Date values, as used for SQL DATE columns; nothing here requires either bound to be
   * set.
   */
  private Date startDt;
  private Date endDt;
	private String createdBy;
	private String updatedBy;
	private Timestamp createdTs;
	private Timestamp updatedTs;
	
  /**
   * Arguments are positional, so the createdBy and updatedBy Strings, or the two Timestamps, can
   * be swapped without a compile error.
   */
  public ProgramClipLevel (Long prgLevelId, Long progId, BigDecimal clipLevel, Date startDt, Date endDt, String createdBy, String updatedBy, Timestamp createdTs, Timestamp updatedTs, boolean persistent)
  {
    this.prgLevelId = prgLevelId;
    this.progId = progId;
    this.clipLevel = clipLevel;
    this.startDt = startDt;
    this.endDt = endDt;
    this.createdBy = createdBy;
    this.updatedBy = updatedBy;
    this.createdTs = createdTs;
    this.updatedTs = updatedTs;
    
    setPersistent (persistent);
  }

  public ProgramClipLevel ()
  {
  }

  public Long getPrgLevelId ()
  {
    return prgLevelId;
  }

  public void setPrgLevelId (Long newPrgLevelId)
  {
    this.prgLevelId = newPrgLevelId;
  }

  public Long getProgId ()
  {
    return progId;
  }

  public void setProgId (Long newProgId)
  {
    this.progId = newProgId;
  }

  public BigDecimal getClipLevel ()
  {
    return clipLevel;
  }

  public void setClipLevel (BigDecimal newClipLevel)
  {
    this.clipLevel = newClipLevel;
  }

  public Date getStartDt ()
  {
    return startDt;
  }

  public void setStartDt (Date newStartDt)
  {
    this.startDt = newStartDt;
  }

  public Date getEndDt ()
  {
    return endDt;
  }

  public void setEndDt (Date newEndDt)
  {
    this.endDt = newEndDt;
  }

  public String getCreatedBy ()
  {
    return createdBy;
  }

  public void setCreatedBy (String newCreatedBy)
  {
    this.createdBy = newCreatedBy;
  }

  public String getUpdatedBy ()
  {
    return updatedBy;
  }

  public void setUpdatedBy (String newUpdatedBy)
  {
    this.updatedBy = newUpdatedBy;
  }

  public Timestamp getCreatedTs ()
  {
    return createdTs;
  }

  public void setCreatedTs (Timestamp newCreatedTs)
  {
    this.createdTs = newCreatedTs;
  }

  public Timestamp getUpdatedTs ()
  {
    return updatedTs;
  }

  public void setUpdatedTs (Timestamp newUpdatedTs)
  {
    this.updatedTs = newUpdatedTs;
  }

  /**
   * Equal when prgLevelId values match or are both null; clipLevel, the dates and the audit fields
   * play no part.
   */
  public boolean equals (Object object)
  {
    if (this == object)
    {
      return true;
    }
    if (!(object instanceof ProgramClipLevel))
    {
      return false;
    }
    ProgramClipLevel other = (ProgramClipLevel) object;
    return new EqualsBuilder ().append (this.prgLevelId, other.prgLevelId).isEquals ();
  }

  /**
   * Same seeds as the other entities: a null id gives 17 * 37 = 629, and id 12 gives 629 + 12 =
   * 641. Keep prgLevelId fixed while the object sits in a hash-based collection.
   */
  public int hashCode ()
  {
    HashCodeBuilder builder = new HashCodeBuilder (17, 37);
    return builder.append (prgLevelId).toHashCode ();
  }

  /**
   * Reflection picks up every non-static field, so the output follows any fields added to the
   * class.
   */
  public String toString ()
  {
    return ToStringBuilder.reflectionToString (this);
  }
}
