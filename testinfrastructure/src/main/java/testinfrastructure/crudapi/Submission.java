/*
 * Holds one row of the DEAL.SUBMISSION table as a serializable entity: an id, a status code,
 * creation and update timestamps and users, and an owner. SubmissionDao builds instances from
 * query rows through the full constructor and reads them back through the getters when it binds
 * insert, update and delete parameters. Identity rests only on submissionId, which SubmissionDao
 * requires to be null before an insert and set before an update.
 */
package testinfrastructure.crudapi;

import com.ibm.ciolab.persistence.framework.GridCapableEntity;

import java.io.Serializable;
import java.sql.Timestamp;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.log4j.Logger;

public class Submission extends GridCapableEntity implements Serializable {
	private static final Logger logger = Logger.getLogger(Submission.class);
	
	private String owner;
	private Long submissionId;
	private Long submissionStatusCde;
	private Timestamp createdTs;
	private Timestamp updatedTs;
	private String createdBy;
	private String updatedBy;
    
	/**
	 * Sets every field directly and passes persistent to the inherited setPersistent;
	 * SubmissionDao.mapForSelect calls it with true for each loaded row, because its queries
	 * select the constant 'Y' as PERSISTENT.
	 */
	public Submission(Long submissionId,
			Long submissionStatusCde, Timestamp createdTs,
			Timestamp updatedTs, String createdBy, String updatedBy, String owner, boolean persistent){
		
		this.submissionId=submissionId;
		this.submissionStatusCde=submissionStatusCde;
		this.createdTs=createdTs;
		this.updatedTs=updatedTs;
		this.createdBy=createdBy;
		this.updatedBy=updatedBy;
		this.owner=owner;
		this.setPersistent(persistent);
	}
	
	public String getOwner() {
		return owner;
	}
	
	public void setOwner(String owner) {
		this.owner = owner;
	}
	/**
	 * 
	 * Constructor for Submission
	 * 
	 */
	public Submission() {
	}
    public Long getSubmissionId()
    {
        return this.submissionId;
    }

    public void setSubmissionId(Long newSubmissionId)
    {
        this.submissionId = newSubmissionId;
    }

    public Long getSubmissionStatusCde()
    {
        return this.submissionStatusCde;
    }

    public void setSubmissionStatusCde(Long newSubmissionStatusCde)
    {
        this.submissionStatusCde = newSubmissionStatusCde;
    }

    public Timestamp getCreatedTs()
    {
        return this.createdTs;
    }

    public void setCreatedTs(Timestamp newCreatedTs)
    {
        this.createdTs = newCreatedTs;
    }

    public Timestamp getUpdatedTs()
    {
        return this.updatedTs;
    }

    public void setUpdatedTs(Timestamp newUpdatedTs)
    {
        this.updatedTs = newUpdatedTs;
    }

    public String getCreatedBy()
    {
        return this.createdBy;
    }

    public void setCreatedBy(String newCreatedBy)
    {
        this.createdBy = newCreatedBy;
    }

    public String getUpdatedBy()
    {
        return this.updatedBy;
    }

    public void setUpdatedBy(String newUpdatedBy)
    {
        this.updatedBy = newUpdatedBy;
    }


    /**
     * Compares only submissionId, so two instances with the same id are equal even if status,
     * owner or timestamps differ. Two instances whose ids are both null are equal as well, because
     * EqualsBuilder treats two nulls as equal. The instanceof check lets a subclass instance equal
     * a Submission.
     */
    public boolean equals(Object object) {
        boolean result = false;
        if (this == object)
        {
            result = true;
        }
        else if (!(object instanceof  Submission))
        {
            result = false;
        }
        else
        {
            Submission other = (Submission)object;
            result = new EqualsBuilder().
                                    append(this.submissionId,other.submissionId).
                    isEquals();
        }
        return result;
    }

    /**
     * Hashes the same single field that equals compares, which keeps the two consistent. With seed
     * 17 and multiplier 37, a null id yields 17 * 37 = 629, so all instances without an id share
     * that hash.
     */
    public int hashCode() {
    HashCodeBuilder builder = new HashCodeBuilder(17,37);
        return builder.append(this.submissionId).toHashCode();
    }

    /**
     * Builds the text from this object's fields read by reflection, so a newly added field appears
     * in the output without editing this method.
     */
    public String toString() {
         return ToStringBuilder.reflectionToString(this);

    }



}
