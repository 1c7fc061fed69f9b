/*
 * Builds an HTML status report of two count tables inside one named transaction: submissions per
 * status, then programs per status. createRawStatusTable starts the transaction and calls the two
 * private builders in that order. Each builder queries generalQueryService and renders its rows.
 * On success the transaction is committed; any exception is logged, rolled back and rethrown. The
 * transaction is ended on every path.
 */
package com.ibm.ciolab.staticforms.dealreg.services.html;

import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.staticforms.dealreg.entities.ProgramCountPerStatus;
import com.ibm.ciolab.staticforms.dealreg.entities.SubmissionCountPerStatus;
import com.ibm.ciolab.staticforms.dealreg.services.GeneralQueryService;
import com.ibm.ciolab.staticforms.dealreg.services.IGeneralQueryService;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;
import java.util.Random;

import org.apache.log4j.Logger;

public class RawStatusService implements Serializable, IRawStatusService {
	private static final long serialVersionUID = 3640196148608905878L;
	private static final Logger logger = Logger.getLogger(RawStatusService.class);

	/**
	 * Seeded from System.nanoTime at construction and used only to vary the transaction names.
	 */
	private Random random;
	private IGeneralQueryService generalQueryService;

	public RawStatusService() {
		super();
		// Each instance builds its own query service, and both private table builders read through
		// it.
		this.generalQueryService = new GeneralQueryService();
		this.random = new Random(System.nanoTime());
	}

	@Override
	public String createRawStatusTable() throws Exception {

		Transaction transaction = Transaction.getInstance();
		// Transaction name made unique per call
		Long methodGuid = this.random.nextLong()
				+ System.currentTimeMillis();
		// Adding a random long to the clock can overflow and wrap, which only changes the name.
		// The same string must be passed to start, to commit or rollback, and to end.
		String methodName = methodGuid.toString();

		// Starts empty and is returned only after commit. On failure the method throws, so no
		// partial report is returned.
		String twoTablesConcatenated = "";
		try {
			transaction.start(methodName);

			String programStatusHeader = "<h1>Program Status</h1>";
			String submissionStatusHeader = "<h1>Submission Status</h1>";
			String paragraphBegin = "<p>";
			String paragraphEnd = "</p>";

			// Submission counts are rendered first, then program counts, each wrapped in a
			// paragraph under its own h1. Both queries run after start and before commit.
			twoTablesConcatenated += submissionStatusHeader + paragraphBegin
					+ this.createSubmissionCountTable() + paragraphEnd;
			twoTablesConcatenated += programStatusHeader + paragraphBegin
					+ this.createProgramCountTable() + paragraphEnd;

			transaction.commit(methodName);
		} catch (Exception t) {
			logger.error(t);
			// Rolls back under the same name given to start, then rethrows the original exception
			// to the caller.
			transaction.rollback(methodName);

			throw t;
		} finally {
			// Runs after commit or rollback, including when the exception propagates.
			transaction.end(methodName);
		}

		return twoTablesConcatenated;
	}

	/**
	 * Queries the per-status submission counts and renders one two-cell row per entry. An empty
	 * result gives a table holding only the Status and Count header row.
	 */
	private String createSubmissionCountTable() throws Exception {
		Collection<SubmissionCountPerStatus> submissionCount = this.generalQueryService
				.getSubmissionCountPerStatus();

		String submissionCountTable = null;
		String tableBeg = "<table border=1 width=80% height=30% align=center cellpadding=1 cellspacing=1>";
		String tableRowBeg = "<tr>";
		String tableHeader1 = "<th>Status</th>";
		String tableHeader2 = "<th>" + "Count" + "</th>";
		String tableRowEnd = "</tr>";
		String tableDataBeg = "<td>";
		String tableDataEnd = "</td>";
		String tableEnd = "</table>";

		submissionCountTable = tableBeg + tableRowBeg + tableHeader1
				+ tableHeader2 + tableRowEnd;
		
		Iterator<SubmissionCountPerStatus> i = submissionCount.iterator();
		while (i.hasNext()) {
			SubmissionCountPerStatus s = i.next();
			submissionCountTable += tableRowBeg;
			
			submissionCountTable += tableDataBeg;
			// Status and count are appended in their string form, without escaping.
			submissionCountTable += s.getStatus();
			submissionCountTable += tableDataEnd;
			
			submissionCountTable += tableDataBeg;
			submissionCountTable += s.getCount();
			submissionCountTable += tableDataEnd;
			
			submissionCountTable += tableRowEnd;
		}
		submissionCountTable += tableEnd;

		return submissionCountTable;
	}

	/**
	 * Follows the same pattern as the submission table, with a third column, Program Name, between
	 * status and count.
	 */
	private String createProgramCountTable() throws Exception {
		Collection<ProgramCountPerStatus> programCount = this.generalQueryService
				.getProgramCountPerStatus();
		
		String programCountTable = null;
		String tableBeg = "<table border=1 width=80% height=30% align=center cellpadding=1 cellspacing=1>";
		String tableRowBeg = "<tr>";
		String tableHeader1 = "<th>Status</th>";
		String tableHeader2 = "<th>" + "Program Name" + "</th>";
		String tableHeader3 = "<th>" + "Count" + "</th>";
		String tableRowEnd = "</tr>";
		String tableDataBeg = "<td>";
		String tableDataEnd = "</td>";
		String tableEnd = "</table>";

		programCountTable = tableBeg + tableRowBeg + tableHeader1
				+ tableHeader2 + tableHeader3 + tableRowEnd;

		Iterator<ProgramCountPerStatus> i = programCount.iterator();
		while (i.hasNext()) {
			ProgramCountPerStatus s = i.next();
			programCountTable += tableRowBeg;
			
			programCountTable += tableDataBeg;
			programCountTable += s.getStatus();
			programCountTable += tableDataEnd;
			
			programCountTable += tableDataBeg;
			programCountTable += s.getProgramName();
			programCountTable += tableDataEnd;
			
			programCountTable += tableDataBeg;
			programCountTable += s.getCount();
			programCountTable += tableDataEnd;
			
			programCountTable += tableRowEnd;
		}
		programCountTable += tableEnd;

		return programCountTable;
	}
}
