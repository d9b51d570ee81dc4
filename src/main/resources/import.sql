-- Filas iniciales: Hibernate las carga al crear el esquema (hbm2ddl create).
insert into FWK_CONFIGURATIONVARS (NAME, VALUE, DESCRIPTION) values ('applicationName', 'MAP J2EE framework', 'Nombre de la aplicación');
insert into FWK_CONFIGURATIONVARS (NAME, VALUE, DESCRIPTION) values ('defaultLocale', 'es_ES', 'Idioma por defecto');
insert into FWK_CONFIGURATIONVARS (NAME, VALUE, DESCRIPTION) values ('rowsPerPage', '10', 'Filas por página de los listados');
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
