package com.map.j2ee.security.catalogs;

/**
 * Picks, for a business delegator class, the VO and the attribute that hold the restriction key
 * used while a permission is being built.
 */
public interface DomainRestrictionMapper {
    /**
     * Constante que almacena la clave de la operación resolver vo.
     */
    public static final String DOMAIN_RESTRICTION_MAPPER_TYPE_DEFAULT =
        "DomainRestictionMapperTypeDefault";

    /**
     * Método que devuelve el nombre del VO que se utilizará para cargar las 
     * restricciones asociadas al permiso que éste contrusyendo.
     * @param aDelegatorClass Clase del delegador de negocio.
     * @return Devuelve el nombre del VO.
     */
    public String resolveVO(Class aDelegatorClass);

    /**
     * Método que devuelve el nombre del atributo del VO que contiene la clave 
     * de la restricción.
     * @return Devuelve el nombre del campo.
     */
    public String resolveAttribute(Class aDelegatorClass, String aVOName);
}
