/*
 * Coordinates JTA transactions for business objects by counting nested begin, commit and rollback
 * calls, so that only the outermost pair touches the container's UserTransaction. beginTransaction
 * looks the UserTransaction up through JNDI, under a name read from framework configuration, only
 * when the depth is zero and no transaction was handed in through setTransaction. Commit and
 * rollback decrement the depth first and act on the real transaction only when it returns to zero.
 * A transaction handed in by setTransaction is never begun, committed or rolled back here; it is
 * only marked rollback-only.
 */
package com.map.j2ee.base;

import com.map.j2ee.config.FrameworkConfigManager;
import com.map.j2ee.dao.DAO;
import com.map.j2ee.dao.DAOException;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.transaction.HeuristicMixedException;
import javax.transaction.HeuristicRollbackException;
import javax.transaction.NotSupportedException;
import javax.transaction.RollbackException;
import javax.transaction.SystemException;
import javax.transaction.UserTransaction;

import org.apache.log4j.Logger;

public class BaseBO {

  private static String JNDI_USER_TRANSACTION_FILEKEY= "jndi.path.userTransaction"; //El valor real está en el fichero de configuración
  private static Logger logger = Logger.getLogger(BaseBO.class);

  private UserTransaction transaction;
  private boolean isTransactionTransferred = false;
  /**
   * Nesting depth of begin calls. Begin raises it, and commit and rollback lower it.
   */
  private int iConnectionCounter = 0;

  public BaseBO() {
  }

  public UserTransaction getTransaction() {
    return transaction;
  }

  public void setTransaction(UserTransaction aTransaction) {
    this.transaction = aTransaction;
    // The handed-in transaction starts at depth zero. While it is non-null, the flag makes begin,
    // commit and rollback leave the real transaction alone.
    this.iConnectionCounter = 0;
    this.isTransactionTransferred = true;
  }

  public void open(DAO aDAO) throws DAOException {
    aDAO.open();
  }

  public void open(DAO aDAO, String aNameConnection) throws DAOException {
    aDAO.open(aNameConnection);
  }

  public void close(DAO aDAO) {
    // Any failure, including a Throwable, is logged and never reaches the caller. A null DAO is
    // skipped, but the debug line is still written.
    try {
      if (aDAO != null) {
        aDAO.close();
      }
      if (logger.isDebugEnabled()) {
        logger.debug("Se cerr\u00f3 la conexion");
      }
    } catch (DAOException anExc) {
      logger.error("No se pudo realizar el close :", anExc);
    } catch (Throwable e) {
      logger.error("No se pudo realizar el close :", e);
    }
  }

  /**
   * This is a Template method to start the transaction.
   */
  public void beginTransaction(DAO aDAO) throws DAOException {
    // aDAO is not used; this only delegates to the no-argument form.
    beginTransaction();
  }

  public void beginTransaction() throws DAOException {
    if (!isInTransactionTransfered() && !isInRecursiveTransaction()) {
      try {
        InitialContext ctx = new InitialContext();
        String jndiName = FrameworkConfigManager.getValue(JNDI_USER_TRANSACTION_FILEKEY);
        transaction = (UserTransaction) ctx.lookup(jndiName);
        transaction.begin();
        if (logger.isDebugEnabled()) {
          logger.debug("Se comenz\u00f3 la transacci\u00f3n");
        }
      } catch (NamingException e) {
        throw new DAOException(e);
      } catch (NotSupportedException e) {
        throw new DAOException(e);
      } catch (SystemException e) {
        throw new DAOException(e);
      }
    }
    // The depth is counted even when no new transaction starts. For example, two begins give depth
    // 2 with one real begin. Two commits then bring it to 1 and then 0, and only the second commit
    // reaches transaction.commit().
    iConnectionCounter++;
  }

  public void commitTransaction(DAO aDAO) throws DAOException {
    commitTransaction();
  }

  public void commitTransaction() throws DAOException {
    // The decrement comes before the check, so the check sees the depth after this call.
    this.iConnectionCounter--;
    if (!isInTransactionTransfered() && !isInRecursiveTransaction()) {
      try {
        transaction.commit();
        if (logger.isDebugEnabled()) {
          logger.debug("Se hizo commit de la transacci\u00f3n");
        }
      } catch (SecurityException e) {
        throw new DAOException(e);
      } catch (IllegalStateException e) {
        throw new DAOException(e);
      } catch (RollbackException e) {
        throw new DAOException(e);
      } catch (HeuristicMixedException e) {
        throw new DAOException(e);
      } catch (HeuristicRollbackException e) {
        throw new DAOException(e);
      } catch (SystemException e) {
        throw new DAOException(e);
      }
      // This is cleared only after a successful commit, so the next outermost begin does a fresh
      // JNDI lookup.
      transaction = null;
    }

  }

  public void rollbackTransaction(DAO aDAO) throws DAOException {
    rollbackTransaction();
  }

  /**
   * A nested rollback decrements and marks the transaction rollback-only; the real rollback happens
   * when the outermost level unwinds, so an inner rollback does not by itself undo work.
   */
  public void rollbackTransaction() throws DAOException {
    this.iConnectionCounter--;
    if (!isInTransactionTransfered() && !isInRecursiveTransaction()) {
      try {
        transaction.rollback();
      } catch (IllegalStateException e) {
        throw new DAOException(e);
      } catch (SecurityException e) {
        throw new DAOException(e);
      } catch (SystemException e) {
        throw new DAOException(e);
      }
      if (logger.isDebugEnabled()) {
        logger.debug("Se hizo rollback la transacci\u00f3n");
      }
      transaction = null;
    } else if (transaction != null) {
      try {
        transaction.setRollbackOnly();
      } catch (IllegalStateException e) {
        throw new DAOException(e);
      } catch (SystemException e) {
        throw new DAOException(e);
      }
    }

  }

  public boolean isInRecursiveTransaction() {
    // This is true while any begin is unmatched. A depth at or below zero reads as false.
    if (iConnectionCounter > 0) {
      return true;
    }
    return false;
  }

  public boolean isInTransactionTransfered() {
    // Both a transaction reference and the setTransaction flag are required.
    if (transaction != null && isTransactionTransferred) {
      return true;
    }
    return false;
  }
}
