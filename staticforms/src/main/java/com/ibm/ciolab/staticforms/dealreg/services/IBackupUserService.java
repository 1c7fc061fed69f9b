/*
 * Extends IDaoService with backup user lookups by time-off id, both for the full collection and
 * for a single user within it.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.service.IDaoService;
import com.ibm.ciolab.staticforms.dealreg.entities.BackupUser;

import java.util.Collection;

public interface IBackupUserService extends IDaoService {
	
	public Collection<BackupUser> findByTimeoffId(Long timeoffid) throws Exception;
	public BackupUser findByTimeoffIdAndUserId(Long timeoffid, Long userId) throws Exception;
	
}
