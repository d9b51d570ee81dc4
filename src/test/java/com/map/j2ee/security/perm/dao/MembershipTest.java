/*
 * membership runs the same steps against the DAO beans it is given: load group GRP_ADMIN, domain
 * DOM_CENTRAL and the user; add the user to both; reload and check; remove; reload and check
 * again. One test passes the database beans and the other the directory beans, with a base DN as
 * the user type.
 */
package com.map.j2ee.security.perm.dao;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.springframework.context.ApplicationContext;

import com.map.j2ee.maintenance.dao.MaintenanceDAO;
import com.map.j2ee.security.perm.model.DomainVO;
import com.map.j2ee.security.perm.model.GroupVO;
import com.map.j2ee.security.perm.model.UserVO;
import com.map.j2ee.struts.base.SpringPlugin;
import com.map.j2ee.webapp.WebAppServer;

/**
 * A user added to and removed from a group and a domain through their DAOs, in the database and
 * in the directory; the membership is read back from the user.
 */
public class MembershipTest {

    private static void membership(String users, String groups, String domains, String username,
            String context) throws Exception {
        WebAppServer.url();
        ApplicationContext spring = SpringPlugin.getInstance().getSpringContext();
        MaintenanceDAO userDao = (MaintenanceDAO) spring.getBean(users);
        GroupDAO groupDao = (GroupDAO) spring.getBean(groups);
        DomainDAO domainDao = (DomainDAO) spring.getBean(domains);
        UserVO criteria = new UserVO();
        criteria.setUsername(username);
        GroupVO group = new GroupVO();
        group.setId("GRP_ADMIN");
        group = (GroupVO) groupDao.getObject(group);
        DomainVO domain = new DomainVO();
        domain.setId("DOM_CENTRAL");
        domain = (DomainVO) domainDao.getObject(domain);
        UserVO user = (UserVO) userDao.getObject(criteria);
        // The user type is set on each reloaded user that is passed to the group and domain DAOs;
        // the database test passes null.
        user.setTipoUsuario(context);
        groupDao.addUserToGroup(group, user);
        domainDao.addUserToDomain(domain, user);
        // The user is reloaded so the check reads the membership back from the store, not from the
        // object just passed in.
        user = (UserVO) userDao.getObject(criteria);
        user.setTipoUsuario(context);
        assertTrue(user.getGroups().contains(group) && user.getDomains().contains(domain));
        groupDao.removeUserFromGroup(group, user);
        domainDao.removeUserFromDomain(domain, user);
        user = (UserVO) userDao.getObject(criteria);
        // the directory gives no list for a user without domains
        assertFalse(user.getGroups().contains(group) || user.getDomains() != null && user.getDomains().contains(domain));
    }

    @Test
    public void inTheDatabase() throws Exception {
        membership("fwkUserDAO", "fwkGroupDAO", "fwkDomainDAO", "usuario", null);
    }

    @Test
    public void inTheDirectory() throws Exception {
        membership("fwkLdapUserDAO", "fwkLdapGroupDAO", "fwkLdapDomainDAO", "mlopez", "ou=Users,dc=map,dc=com");
    }
}
