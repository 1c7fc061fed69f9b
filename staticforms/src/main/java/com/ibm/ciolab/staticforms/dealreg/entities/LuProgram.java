/*
 * Represents one localized program lookup row and resolves a fixed set of program ids once, when
 * the class is initialized. The static initializer loads only the programs whose locale is
 * LuLocale.ISO639_2_US_ID. It matches each program name against name.* property values from the
 * Transaction's DAO properties, stores the ids in public static fields, and then derives
 * HVEC_IS_VISIBLE from whether the hvec id was found. Instances carry a code, incentive name,
 * name, description and timestamps, and compare by program id only.
 */
package com.ibm.ciolab.staticforms.dealreg.entities;

import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.staticforms.dealreg.services.LuProgramService;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Collection;

import javax.management.RuntimeErrorException;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.log4j.Logger;

public class LuProgram extends LocalizedLookupEntity implements Serializable {
	private static final Logger logger = Logger.getLogger(LuProgram.class);
	
	/**
	 * Each program id stays null when no US-locale program name equals the matching name.*
	 * property.
	 */
	public static Long PROGRAM_ID_FOR_OPPORTUNITY_HVEC;
	/**
	 * True exactly when PROGRAM_ID_FOR_OPPORTUNITY_HVEC was resolved during initialization; it is
	 * set once and does not follow later reassignments of that id.
	 */
	public static boolean HVEC_IS_VISIBLE;
	public static Long PROGRAM_ID_FOR_OPPORTUNITY_POWER;
	public static Long PROGRAM_ID_FOR_OPPORTUNITY_PUREFLEX;
	public static Long PROGRAM_ID_FOR_OPPORTUNITY_STORAGE;
	public static Long PROGRAM_ID_FOR_OPPORTUNITY_SYSTEMX;
	public static Long PROGRAM_ID_FOR_OPPORTUNITY_LENOVOOEM;
	public static Long PROGRAM_ID_FOR_OPPORTUNITY_LINUXONE;
	
	// Resolves the program ids by matching the US program names against the configured property values.
	static {
		
		try {
			// Only US-locale rows are read, so the names are compared against that locale's text.
			Collection<LuProgram> programs = new LuProgramService().findByLocaleId(LuLocale.ISO639_2_US_ID);
			
			Transaction transaction = Transaction.getInstance();
			for (LuProgram program : programs) {
				
				// Each program fills at most one field, in the listed order, and a second program
				// matching the same property overwrites the first id. A null program name throws
				// here and fails class initialization through the catch below. Example: a program
				// with id 7 whose name equals the name.power value sets
				// PROGRAM_ID_FOR_OPPORTUNITY_POWER to 7.
				if (program.getProgramName().equals(transaction.getDAOProperties().getProperty("name.hvec", true))) 
					PROGRAM_ID_FOR_OPPORTUNITY_HVEC = program.getProgramId();
				else if (program.getProgramName().equals(transaction.getDAOProperties().getProperty("name.power", true))) 
					PROGRAM_ID_FOR_OPPORTUNITY_POWER = program.getProgramId();
				else if (program.getProgramName().equals(transaction.getDAOProperties().getProperty("name.pureflex", true))) 
					PROGRAM_ID_FOR_OPPORTUNITY_PUREFLEX = program.getProgramId();
				else if (program.getProgramName().equals(transaction.getDAOProperties().getProperty("name.storage", true))) 
					PROGRAM_ID_FOR_OPPORTUNITY_STORAGE = program.getProgramId();
				else if (program.getProgramName().equals(transaction.getDAOProperties().getProperty("name.systemx", true))) 
					PROGRAM_ID_FOR_OPPORTUNITY_SYSTEMX = program.getProgramId();
				else if (program.getProgramName().equals(transaction.getDAOProperties().getProperty("name.lenovooem", true))) 
					PROGRAM_ID_FOR_OPPORTUNITY_LENOVOOEM = program.getProgramId();
				else if (program.getProgramName().equals(transaction.getDAOProperties().getProperty("name.linuxone", true))) 
					PROGRAM_ID_FOR_OPPORTUNITY_LINUXONE = program.getProgramId();
			}
			
			// Runs only after every program has been checked, so the flag reflects the final
			// outcome of the loop.
			if (PROGRAM_ID_FOR_OPPORTUNITY_HVEC == null) {
				HVEC_IS_VISIBLE = false;
			} else {
				HVEC_IS_VISIBLE = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Thrown from the static initializer, this becomes an ExceptionInInitializerError, and
			// later uses of LuProgram fail with NoClassDefFoundError.
			throw new RuntimeErrorException(null, "Error occurred while initializing static LuProgram variables.");
		}
	}
	
	/**
	 * The argument order differs from the field order: the locale fields come first and programId
	 * follows incentiveName. The persistent flag is applied through setPersistent.
	 */
	public LuProgram(Long parentId, Long localeId, String localeName, String programCode, String incentiveName, 
			Long programId, String programName, String programDesc, 
			Timestamp createdTs, Timestamp updatedTs, 
			boolean persistent) {

		this.parentId = parentId;
		this.localeId = localeId;
		this.localeName = localeName;
		this.programCode = programCode;
		this.incentiveName = incentiveName;
		this.programId = programId;
		this.programName = programName;
		this.programDesc = programDesc;
		this.createdTs = createdTs;
		this.updatedTs = updatedTs;
		
		this.setPersistent(persistent);
	}
	
	public LuProgram() {
	}

	private String programCode;
	private String incentiveName;
	private Long programId;
	private String programName;
	private String programDesc;
	private Timestamp createdTs;
	private Timestamp updatedTs;

	public Long getProgramId() {
		return programId;
	}
	public String getProgramCode() {
		return programCode;
	}

	public void setProgramCode(String newProgramCode) {
		this.programCode = newProgramCode;
	}
	public String getIncentiveName() {
		return incentiveName;
	}

	public void setIncentiveName(String newIncentiveName) {
		this.incentiveName = newIncentiveName;
	}

	public void setProgramId(Long newProgramId) {
		this.programId = newProgramId;
	}

	public String getProgramName() {
		return programName;
	}

	public void setProgramName(String newProgramName) {
		this.programName = newProgramName;
	}

	public String getProgramDesc() {
		return programDesc;
	}

	public void setProgramDesc(String newProgramDesc) {
		this.programDesc = newProgramDesc;
	}

	public Timestamp getCreatedTs() {
		return createdTs;
	}

	public void setCreatedTs(Timestamp newCreatedTs) {
		this.createdTs = newCreatedTs;
	}

	public Timestamp getUpdatedTs() {
		return updatedTs;
	}

	public void setUpdatedTs(Timestamp newUpdatedTs) {
		this.updatedTs = newUpdatedTs;
	}

	/**
	 * Equality depends only on programId, so two rows sharing an id but differing in name, code or
	 * locale are equal.
	 */
	public boolean equals(Object object) {
		if (this == object) {
			return true;
		}
		if (!(object instanceof LuProgram)) {
			return false;
		}
		LuProgram rhs = (LuProgram) object;
		return new EqualsBuilder().append(this.programId, rhs.programId)
				.isEquals();
	}

	/**
	 * Hashes the id only, matching equals; a null id yields 17*37 = 629.
	 */
	public int hashCode() {
		return new HashCodeBuilder(17, 37).append(
				this.programId).toHashCode();
	}

	public String toString() {
		return ToStringBuilder.reflectionToString(this);
	}
}
