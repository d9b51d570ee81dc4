-- Filas iniciales: Hibernate las carga al crear el esquema (hbm2ddl create).
insert into FWK_CONFIGURATIONVARS (NAME, VALUE, DESCRIPTION) values ('applicationName', 'MAP J2EE framework', 'Nombre de la aplicación');
insert into FWK_CONFIGURATIONVARS (NAME, VALUE, DESCRIPTION) values ('defaultLocale', 'es_ES', 'Idioma por defecto');
insert into FWK_CONFIGURATIONVARS (NAME, VALUE, DESCRIPTION) values ('rowsPerPage', '10', 'Filas por página de los listados');
-- ETL (ETLDAO, base de datos ETLDB): función FOO(texto) de los procesos de carga y extracción; 1 = proceso correcto.
CREATE ALIAS FOO AS $$ int foo(String s) { return 1; } $$;
