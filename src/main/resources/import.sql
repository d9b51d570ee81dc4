-- Filas iniciales: Hibernate las carga al crear el esquema (hbm2ddl create).
insert into FWK_CONFIGURATIONVARS (NAME, VALUE, DESCRIPTION) values ('applicationName', 'MAP J2EE framework', 'Nombre de la aplicación');
insert into FWK_CONFIGURATIONVARS (NAME, VALUE, DESCRIPTION) values ('defaultLocale', 'es_ES', 'Idioma por defecto');
insert into FWK_CONFIGURATIONVARS (NAME, VALUE, DESCRIPTION) values ('rowsPerPage', '10', 'Filas por página de los listados');
-- Seguridad: grupos (GRP_BASE es el grupo base de la aplicación), dominios, usuarios (contraseña MD5), URLs protegidas y permisos.
insert into FWK_GROUPS (ID, NAME, DESCRIPTION, TIPOPERMISO) values ('GRP_BASE', 'Usuarios', 'Usuarios de la aplicación', 'P_USUARIOS');
insert into FWK_GROUPS (ID, NAME, DESCRIPTION, TIPOPERMISO) values ('GRP_CONSULTA', 'Consulta', 'Acceso a la página de inicio', 'P_CONSULTA');
insert into FWK_GROUPS (ID, NAME, DESCRIPTION, TIPOPERMISO) values ('GRP_ADMIN', 'Administradores', 'Administración de la aplicación', 'P_ADMIN');
insert into FWK_GROUPS (ID, NAME, DESCRIPTION, TIPOPERMISO) values ('GRP_INVITADOS', 'Invitados', 'Usuarios de otras aplicaciones', 'P_INVITADOS');
insert into FWK_DOMAINS (ID, NAME, DESCRIPTION, AMBITO) values ('DOM_CENTRAL', 'Central', 'Servicios centrales', 'AMB_CENTRAL');
insert into FWK_ATTRIBUTES (NAME) values ('provincia');
insert into FWK_ATTRIBUTEVALUES (PRINCIPALID, VALS, IDATTRIBUTE) values ('AMB_CENTRAL', '28,08', (select ID from FWK_ATTRIBUTES where NAME = 'provincia'));
insert into FWK_USERS (ID, USERNAME, PASSWORD, NOMBRE, APELLIDOS, ELIMINADO) values ('U_ADMIN', 'admin', '0192023a7bbd73250516f069df18b500', 'Administrador', 'del sistema', 'N');
insert into FWK_USERS (ID, USERNAME, PASSWORD, NOMBRE, APELLIDOS, ELIMINADO) values ('U_USUARIO', 'usuario', '401cec94d3ed586d8cb895c10c0f7db6', 'Usuario', 'de consulta', 'N');
insert into FWK_USERS (ID, USERNAME, PASSWORD, NOMBRE, APELLIDOS, ELIMINADO) values ('U_SINPERMISO', 'sinpermiso', '348f0d18340982c56dc3727cc24b5046', 'Usuario', 'sin permisos', 'N');
insert into FWK_USERS (ID, USERNAME, PASSWORD, NOMBRE, APELLIDOS, ELIMINADO) values ('U_BAJA', 'baja', 'e1e5ac72edbcf00c08c35747e3de2315', 'Usuario', 'dado de baja', 'S');
insert into FWK_USERS (ID, USERNAME, PASSWORD, NOMBRE, APELLIDOS, ELIMINADO) values ('U_INVITADO', 'invitado', '53dc6bd2e5d7eee211fefe431727be36', 'Usuario', 'de otra aplicación', 'N');
insert into FWK_USERS (ID, USERNAME, PASSWORD, NOMBRE, APELLIDOS, ELIMINADO) values ('U_LDAP', 'ldapuser', null, 'Usuario', 'del directorio', 'N');
insert into FWK_USERSGROUPS (IDUSUARIO, IDGROUP) values ('U_ADMIN', 'GRP_BASE');
insert into FWK_USERSGROUPS (IDUSUARIO, IDGROUP) values ('U_ADMIN', 'GRP_ADMIN');
insert into FWK_USERSGROUPS (IDUSUARIO, IDGROUP) values ('U_USUARIO', 'GRP_BASE');
insert into FWK_USERSGROUPS (IDUSUARIO, IDGROUP) values ('U_USUARIO', 'GRP_CONSULTA');
insert into FWK_USERSGROUPS (IDUSUARIO, IDGROUP) values ('U_SINPERMISO', 'GRP_BASE');
insert into FWK_USERSGROUPS (IDUSUARIO, IDGROUP) values ('U_BAJA', 'GRP_BASE');
insert into FWK_USERSGROUPS (IDUSUARIO, IDGROUP) values ('U_INVITADO', 'GRP_INVITADOS');
insert into FWK_USERSGROUPS (IDUSUARIO, IDGROUP) values ('U_LDAP', 'GRP_BASE');
insert into FWK_USERSGROUPS (IDUSUARIO, IDGROUP) values ('U_LDAP', 'GRP_CONSULTA');
insert into FWK_USERSDOMAINS (IDUSUARIO, IDDOMAIN) values ('U_ADMIN', 'DOM_CENTRAL');
insert into FWK_URLS (NAME, DESCRIPTION, ADMINISTRABLE) values ('/inicio', 'Página de inicio', true);
insert into FWK_PERMISSIONS (PRINCIPALID, ACTION, PERMISSIONTYPE, URL) values ('P_CONSULTA', 'read', 1, '/inicio');
insert into FWK_PERMISSIONS (PRINCIPALID, ACTION, PERMISSIONTYPE, URL) values ('P_ADMIN', 'update', 1, '/inicio');
-- Listado de usuarios en una tabla HTML (y su entrada del menú), sólo para administradores.
insert into FWK_URLS (NAME, DESCRIPTION, ADMINISTRABLE) values ('/listadoUsuarios', 'Listado de usuarios', true);
insert into FWK_PERMISSIONS (PRINCIPALID, ACTION, PERMISSIONTYPE, URL) values ('P_ADMIN', 'read', 1, '/listadoUsuarios');
-- Catálogos de base de datos (WEB-INF/catalogs/catalogs.xml): provincias y sus municipios.
create table FWK_CAT_PROVINCIA (CODIGO varchar(2) primary key, NOMBRE varchar(60) not null);
insert into FWK_CAT_PROVINCIA (CODIGO, NOMBRE) values ('08', 'Barcelona');
insert into FWK_CAT_PROVINCIA (CODIGO, NOMBRE) values ('28', 'Madrid');
insert into FWK_CAT_PROVINCIA (CODIGO, NOMBRE) values ('41', 'Sevilla');
insert into FWK_CAT_PROVINCIA (CODIGO, NOMBRE) values ('46', 'Valencia');
create table FWK_CAT_MUNICIPIO (CODIGO varchar(5) primary key, NOMBRE varchar(60) not null, PROVINCIA varchar(2) not null);
insert into FWK_CAT_MUNICIPIO (CODIGO, NOMBRE, PROVINCIA) values ('08019', 'Barcelona', '08');
insert into FWK_CAT_MUNICIPIO (CODIGO, NOMBRE, PROVINCIA) values ('08187', 'Sabadell', '08');
insert into FWK_CAT_MUNICIPIO (CODIGO, NOMBRE, PROVINCIA) values ('08279', 'Terrassa', '08');
insert into FWK_CAT_MUNICIPIO (CODIGO, NOMBRE, PROVINCIA) values ('28079', 'Madrid', '28');
insert into FWK_CAT_MUNICIPIO (CODIGO, NOMBRE, PROVINCIA) values ('28148', 'Torrejon de Ardoz', '28');
insert into FWK_CAT_MUNICIPIO (CODIGO, NOMBRE, PROVINCIA) values ('41091', 'Sevilla', '41');
insert into FWK_CAT_MUNICIPIO (CODIGO, NOMBRE, PROVINCIA) values ('46250', 'Valencia', '46');
-- Registro telemático: organismos, procedimientos y tipos de envío.
insert into FWK_TR_ORGANIZATIONS (ORGANIZATIONID, DESCRIPTION, MAIL) values (1, 'Registro General', 'registro@127.0.0.1');
insert into FWK_TR_PROCEDURES (PROCEDUREID, DESCRIPTION) values ('PRC_SUBV', 'Solicitud de subvención');
insert into FWK_TR_SENDINGTYPES (SENDINGTYPEID, DESCRIPTION) values ('TELEMATICO', 'Envío telemático');
-- ETL (ETLDAO, base de datos ETLDB): función FOO(texto) de los procesos de carga y extracción; 1 = proceso correcto.
CREATE ALIAS FOO AS $$ int foo(String s) { return 1; } $$;
-- Informes: /informe.do sólo para administradores.
insert into FWK_URLS (NAME, DESCRIPTION, ADMINISTRABLE) values ('/informe', 'Informes', true);
insert into FWK_PERMISSIONS (PRINCIPALID, ACTION, PERMISSIONTYPE, URL) values ('P_ADMIN', 'read', 1, '/informe');
-- Mantenimiento: valores posibles de los atributos, más atributos, y las pantallas (FWK_URLS), que administra GRP_ADMIN (P_ADMIN).
insert into FWK_VALUES (NAME, IDATTRIBUTE) values ('Madrid', (select ID from FWK_ATTRIBUTES where NAME = 'provincia'));
insert into FWK_VALUES (NAME, IDATTRIBUTE) values ('Barcelona', (select ID from FWK_ATTRIBUTES where NAME = 'provincia'));
insert into FWK_VALUES (NAME, IDATTRIBUTE) values ('Sevilla', (select ID from FWK_ATTRIBUTES where NAME = 'provincia'));
insert into FWK_ATTRIBUTES (NAME, DESCRIPTION) values ('perfil', 'Perfil profesional');
insert into FWK_VALUES (NAME, IDATTRIBUTE) values ('Tecnico', (select ID from FWK_ATTRIBUTES where NAME = 'perfil'));
insert into FWK_VALUES (NAME, IDATTRIBUTE) values ('Gestor', (select ID from FWK_ATTRIBUTES where NAME = 'perfil'));
insert into FWK_ATTRIBUTES (NAME, DESCRIPTION) values ('sede', 'Sede de trabajo');
insert into FWK_VALUES (NAME, IDATTRIBUTE) values ('Norte', (select ID from FWK_ATTRIBUTES where NAME = 'sede'));
insert into FWK_URLS (NAME, DESCRIPTION, ADMINISTRABLE) values ('/usuario', 'Usuarios', true);
insert into FWK_PERMISSIONS (PRINCIPALID, ACTION, PERMISSIONTYPE, URL) values ('P_ADMIN', 'read,create,update,delete', 1, '/usuario');
insert into FWK_URLS (NAME, DESCRIPTION, ADMINISTRABLE) values ('/grupo', 'Grupos', true);
insert into FWK_PERMISSIONS (PRINCIPALID, ACTION, PERMISSIONTYPE, URL) values ('P_ADMIN', 'read,create,update,delete', 1, '/grupo');
insert into FWK_URLS (NAME, DESCRIPTION, ADMINISTRABLE) values ('/dominio', 'Dominios', true);
insert into FWK_PERMISSIONS (PRINCIPALID, ACTION, PERMISSIONTYPE, URL) values ('P_ADMIN', 'read,create,update,delete', 1, '/dominio');
insert into FWK_URLS (NAME, DESCRIPTION, ADMINISTRABLE) values ('/atributo', 'Atributos', true);
insert into FWK_PERMISSIONS (PRINCIPALID, ACTION, PERMISSIONTYPE, URL) values ('P_ADMIN', 'read,create,update,delete', 1, '/atributo');
insert into FWK_URLS (NAME, DESCRIPTION, ADMINISTRABLE) values ('/ldapUsuario', 'Usuarios del directorio', true);
insert into FWK_PERMISSIONS (PRINCIPALID, ACTION, PERMISSIONTYPE, URL) values ('P_ADMIN', 'read,create,update,delete', 1, '/ldapUsuario');
insert into FWK_URLS (NAME, DESCRIPTION, ADMINISTRABLE) values ('/ldapGrupo', 'Grupos del directorio', true);
insert into FWK_PERMISSIONS (PRINCIPALID, ACTION, PERMISSIONTYPE, URL) values ('P_ADMIN', 'read,create,update,delete', 1, '/ldapGrupo');
insert into FWK_URLS (NAME, DESCRIPTION, ADMINISTRABLE) values ('/ldapDominio', 'Dominios del directorio', true);
insert into FWK_PERMISSIONS (PRINCIPALID, ACTION, PERMISSIONTYPE, URL) values ('P_ADMIN', 'read,create,update,delete', 1, '/ldapDominio');
insert into FWK_URLS (NAME, DESCRIPTION, ADMINISTRABLE) values ('/jpaGrupo', 'Grupos JPA', true);
insert into FWK_PERMISSIONS (PRINCIPALID, ACTION, PERMISSIONTYPE, URL) values ('P_ADMIN', 'read,create,update,delete', 1, '/jpaGrupo');
