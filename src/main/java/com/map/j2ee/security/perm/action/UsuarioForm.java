/*
 * Carries a user-editing form: identity and description, three password fields, organisation and
 * unit ids, contact, address and mailing-preference fields, and a user-type list for a combo.
 * grupos and dominios hold every group and domain to offer, and checkBoxGrupos and
 * checkBoxDominios mark the ones the user belongs to. A caller sets those lists first, then calls
 * InformarCheckboxesGrupos and InformarCheckboxesDominios with the user's own memberships. Those
 * methods use contieneGrupo and contieneDominio to decide each row. reset clears only newPassword.
 */
package com.map.j2ee.security.perm.action;

import com.map.j2ee.security.perm.model.DomainVO;
import com.map.j2ee.security.perm.model.GroupVO;
import com.map.j2ee.struts.base.BaseActionForm;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.servlet.ServletRequest;

import org.apache.log4j.Logger;
import org.apache.struts.action.ActionMapping;

/**
 * 
 * Clase que controla los componentes visuales del formulario de usuarios
 * 
 */
public class UsuarioForm extends BaseActionForm{
        
    /**
     * serialVersionUID de la clase
     */
    private static final long serialVersionUID = 1L;

    private static Logger logger = Logger.getLogger(UsuarioForm.class);

    /**
     * Read and written through getUid and setUid, so the form property is uid rather than
     * idUsuario.
     */
    protected String idUsuario    						= "";
    protected String username     						= "";
    protected String nombre       						= "";
    protected String apellidos    						= "";
    protected String description  						= "";
    /**
     * Both stay null until a positive value is set, because setOrganismo and
     * setUnidadOrganizacional ignore zero and negatives.
     */
    protected Long   organismo    						= null;
    protected Long   unidadOrganizacional    			= null;
    
    protected String password     						= "";
    protected String newPassword  						= "";
    protected String checkPassword 						= "";
    
    /**
     * Indexed by position in grupos and dominios: a ticked entry holds its index as text and the
     * others are null. Each starts as one empty string until the InformarCheckboxes methods size
     * it.
     */
    protected String[] checkBoxGrupos    				= new String[]{""};
    protected String[] checkBoxDominios  				= new String[]{""};
    
    /**
     * Must hold GroupVO and DomainVO items respectively, since the InformarCheckboxes methods cast
     * each element; their order fixes the checkbox indexes.
     */
    protected ArrayList grupos   						= new ArrayList();
    protected ArrayList dominios 						= new ArrayList();
    
    protected String telefono 							= "";
    protected String email            					= "";
    /**
     * Exposed through getNif, setNif, getCif and setCif, so the form properties are nif and cif.
     */
    protected String NIF			                    = "";
    protected String CIF              					= "";
    protected String email2           					= "";
    protected String telefono2        					= "";
    protected String movil            					= "";
    protected String DireCalle        					= "";
    /**
     * Boxed Short, null until setDireNum is called.
     */
    protected Short DireNum          					= null;      
    protected String DirePiso         					= "";
    protected String DirePuerta       					= "";
    protected String DireEscalera     					= "";
    protected String DireCiudad       					= "";
    protected String Provincia        					= "";
    protected String Pais             					= "";
    protected String CodPostal        					= "";
    protected String Eliminado        					= "";
    protected String MailNoticias     					= "";
    protected String MailNovedades    					= "";
    protected String MailContenidosInf					= "";
    protected String MailServicios    					= "";
    protected String MailCampanas     					= "";
    protected String fax                        		= "";
    protected String PuntosContacto   					= "";
    protected String despacho         					= "";
    
    /**
     * Options for the user-type combo; the chosen value is held separately in sTipoUsuario.
     */
    protected List listTipoUsuario  	=  new ArrayList();
    
    protected String sTipoUsuario = "";
	
    /**
     * Constructor del formulario
     */
    public UsuarioForm() {
    	super();
    }       
    
    // Metodos Set y Get de TipoUsuario
	/**
	 * @return the sTipoUsuario
	 */
	public String getSTipoUsuario() {
		return sTipoUsuario;
	}

	/**
	 * Writes sTipoUsuario, which getSTipoUsuario reads; getTipoUsuario returns the option list,
	 * not this value.
	 */
	public void setTipoUsuario(String tipoUsuario) {
		sTipoUsuario = tipoUsuario;
	}
    
    public String getUid() {
        return idUsuario;
    }

    public void setUid(String idUsuario) {
        this.idUsuario = idUsuario;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }    
    
    /**
     * Returns the live list, so changes made through it change what InformarCheckboxesGrupos sees.
     */
    public ArrayList getGrupos() {
        return grupos;
    }

    public void setGrupos(ArrayList grupos) {
        this.grupos = grupos;
    }

    public ArrayList getDominios() {
        return dominios;
    }

    public void setDominios(ArrayList dominios) {
        this.dominios = dominios;
    }

    public String getApellidos() {
        return apellidos;
    }

    public void setApellidos(String _apellidos) {
        apellidos = _apellidos;
    }
    
    public String[] getCheckBoxGrupos() {
        return checkBoxGrupos;
    }

    public void setCheckBoxGrupos(String[] checkGrupos) {
        checkBoxGrupos = checkGrupos;
    }
    
    public String[] getCheckBoxDominios() {
        return checkBoxDominios;
    }

    public void setCheckBoxDominios(String[] checkBoxDominios) {
        this.checkBoxDominios = checkBoxDominios;
    }

    /**
     * Precondition: grupos is already loaded. Rebuilds checkBoxGrupos at the size of grupos and
     * ticks row i when contieneGrupo finds that group's id among gruposUsuario. Example: with
     * grupos [A, B, C] and the user only in C, the result is [null, null, "2"]; a null
     * gruposUsuario leaves every row null.
     */
    public void InformarCheckboxesGrupos(Collection gruposUsuario) {
        checkBoxGrupos = new String[grupos.size()];
        if (logger.isDebugEnabled()) logger.debug( new StringBuffer("InformarCheckboxes -> Hay: ").append(grupos.size()).append(" Grupos").toString());

        for(int i = 0; i < grupos.size(); i++) {
            GroupVO grupoVO = (GroupVO) grupos.get(i);
            String grupoActual  = grupoVO.getId(); 

            if (logger.isDebugEnabled()) logger.debug( new StringBuffer("InformarCheckboxes -> Procesando el grupo: ").append(grupoActual).toString());
            if (contieneGrupo(gruposUsuario, grupoActual)) {
               if (logger.isDebugEnabled()) logger.debug( new StringBuffer("InformarCheckboxes ->  El usuario pertenece al grupo: ").append(grupoActual).toString());
               checkBoxGrupos[i] = new StringBuffer().append(i).toString();
            } else if (logger.isDebugEnabled()) logger.debug( new StringBuffer("InformarCheckboxes -> El usuario no pertenece al grupo: ").append(grupoActual).toString());
        }
    }
    
    /**
     * Same scheme as InformarCheckboxesGrupos over dominios, using contieneDominio; a user in the
     * first of two domains gives ["0", null].
     */
    public void InformarCheckboxesDominios(Collection dominiosUsuario) {
        checkBoxDominios = new String[dominios.size()];
        if (logger.isDebugEnabled()) logger.debug( new StringBuffer("InformarCheckboxes -> Hay: ").append(dominios.size()).append(" Dominios").toString());

        for(int i = 0; i < dominios.size(); i++) {
            DomainVO dominioVO = (DomainVO) dominios.get(i);
            String dominioActual  = dominioVO.getId();
            if (logger.isDebugEnabled()) logger.debug( new StringBuffer("InformarCheckboxes -> Procesando el dominio: ").append(dominioActual).toString());

            if (contieneDominio(dominiosUsuario, dominioActual)) {
               if (logger.isDebugEnabled()) logger.debug( new StringBuffer("InformarCheckboxes ->  El usuario pertenece al dominio: ").append(dominioActual).toString());
               checkBoxDominios[i] = new StringBuffer().append(i).toString();
            } else if (logger.isDebugEnabled()) logger.debug( new StringBuffer("InformarCheckboxes -> El usuario no pertenece al dominio: ").append(dominioActual).toString());
        }
    }
    
    /**
     * Linear search comparing each GroupVO id with aGroupId by equals, stopping at the first
     * match. A null collection or a null aGroupId gives false. An element with a null id throws
     * NullPointerException, and any element not a GroupVO throws ClassCastException.
     */
    public boolean contieneGrupo(Collection aCollection, String aGroupId){
        boolean res = false;

        if (aCollection == null) return res;

        Iterator i = aCollection.iterator();
        while (i.hasNext()) {
            GroupVO group = (GroupVO) i.next();
            if (group.getId().equals(aGroupId)) {
                res = true;
                break;
            }
        }
        return res;
    }
    /**
     * Same search over DomainVO items, with the same null and cast behaviour.
     */
    public boolean contieneDominio(Collection aCollection, String aDomainId){
        boolean res = false;

        if (aCollection == null) return res;

        Iterator i = aCollection.iterator();
        while (i.hasNext()) {
            DomainVO domain = (DomainVO) i.next();
            if (domain.getId().equals(aDomainId)) {
                res = true;
                break;
            }
        }
        return res;
    }

	public String getDescription() {
		return description;
	}

	public String getPassword() {
		return password;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setPassword(String password) {
		this.password = password;
	}
	/**
	 * Calls the superclass reset, then blanks newPassword so it holds a value only when the
	 * request supplies one.
	 */
	public void reset(ActionMapping mapping, ServletRequest request) {        
        super.reset(mapping, request);
        newPassword = "";
    }

	public String getNewPassword() {
		return newPassword;
	}

	public void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
	}

	public String getCheckPassword() {
		return checkPassword;
	}

	public void setCheckPassword(String checkPassword) {
		this.checkPassword = checkPassword;
	}

    public Long getOrganismo() {
        return organismo;
    }

    /**
     * Auto-unboxes the argument: null throws NullPointerException, and zero or a negative value is
     * ignored, keeping the earlier value. Example: setOrganismo(5L) then setOrganismo(0L) leaves
     * 5.
     */
    public void setOrganismo(Long organismo) {
    	if (organismo > 0)
    		this.organismo = organismo;
    }

    public Long getUnidadOrganizacional() {
        return unidadOrganizacional;
    }

    /**
     * Same rule as setOrganismo: only a positive value replaces the current one, and null throws
     * NullPointerException.
     */
    public void setUnidadOrganizacional(Long unidadOrganizacional) {
    	if (unidadOrganizacional > 0)
    		this.unidadOrganizacional = unidadOrganizacional;
    }
    
	public String getCif() {
		return CIF;
	}

	public String getCodPostal() {
		return CodPostal;
	}

	public String getDespacho() {
		return despacho;
	}
	
	public String getDireCalle() {
		return DireCalle;
	}
	
	public String getDireCiudad() {
		return DireCiudad;
	}

	public String getDireEscalera() {
		return DireEscalera;
	}
	
	public Short getDireNum() {
		return DireNum;
	}
	
	public String getDirePiso() {
		return DirePiso;
	}
	
	public String getDirePuerta() {
		return DirePuerta;
	}
	
	public String getEliminado() {
		return Eliminado;
	}

	public String getEmail() {
		return email;
	}

	public String getEmail2() {
		return email2;
	}

	public String getFax() {
		return fax;
	}
	
	public String getMailCampanas() {
		return MailCampanas;
	}
	
	public String getMailContenidosInf() {
		return MailContenidosInf;
	}
	
	public String getMailNoticias() {
		return MailNoticias;
	}
	
	public String getMailNovedades() {
		return MailNovedades;
	}
	
	public String getMailServicios() {
		return MailServicios;
	}
	
	public String getMovil() {
		return movil;
	}
	
	public String getNif() {
		return NIF;
	}
	
	public String getPais() {
		return Pais;
	}

	public String getProvincia() {
		return Provincia;
	}
	
	public String getPuntosContacto() {
		return PuntosContacto;
	}
	
	public String getTelefono() {
		return telefono;
	}
	
	public String getTelefono2() {
		return telefono2;
	}
	
	
	public void setCif(String cif) {
		this.CIF = cif;
	}
	
	public void setCodPostal(String codPostal) {
		this.CodPostal = codPostal;
	}
		
	public void setDespacho(String despacho) {
		this.despacho = despacho;
	}
	
	public void setDireCalle(String direCalle) {
		this.DireCalle = direCalle;
	}
		
	public void setDireCiudad(String direCiudad) {
		this.DireCiudad = direCiudad;
	}
	
	public void setDireEscalera(String direEscalera) {
		this.DireEscalera = direEscalera;
	}
		
	public void setDireNum(Short direNum) {
		this.DireNum = direNum; 
	}
		
	public void setDirePiso(String direPiso) {
		this.DirePiso = direPiso;
	}
		
	public void setDirePuerta(String direPuerta) {
		this.DirePuerta = direPuerta;
	}
	
	public void setEliminado(String eliminado) {
		this.Eliminado = eliminado;
	}
	
	public void setEmail(String email) {
		this.email = email;
	}
	
	public void setEmail2(String email2) {
		this.email2 = email2;
	}
	
	public void setFax(String fax) {
		this.fax = fax;
	}
	
	public void setMailCampanas(String mailCampanas) {
		this.MailCampanas = mailCampanas;
	}
	
	public void setMailContenidosInf(String mailContenidosInf) {
		this.MailContenidosInf = mailContenidosInf;
	}
		
	public void setMailNoticias(String mailNoticias) {
		this.MailNoticias = mailNoticias;
	}
	
	public void setMailNovedades(String mailNovedades) {
		this.MailNovedades = mailNovedades;
	}
		
	public void setMailServicios(String mailServicios) {
		this.MailServicios = mailServicios;
	}
	
	public void setMovil(String movil) {
		this.movil = movil;
	}
	
	public void setNif(String nif) {
		this.NIF = nif;
	}
	
	public void setPais(String pais) {
		this.Pais = pais;
	}
	
	public void setProvincia(String provincia) {
		this.Provincia = provincia;
	}
	
	public void setPuntosContacto(String puntosContacto) {
		this.PuntosContacto = puntosContacto;
	}
	
	public void setTelefono(String telefono) {
		this.telefono = telefono;
	}
	
	public void setTelefono2(String telefono2) {
		this.telefono2 = telefono2;
	}
	
	/**
	 * Returns the combo's option list itself, not a copy, unlike setTipoUsuarioCombo, which
	 * copies.
	 */
	public List getTipoUsuario() {
		return listTipoUsuario;
	}
	
	/**
	 * Copies the given list into a fresh ArrayList, so later changes to the caller's list do not
	 * reach the form; a null argument throws NullPointerException from addAll.
	 */
	public void setTipoUsuarioCombo(List tipoUsuario) {
		listTipoUsuario = new ArrayList();
		listTipoUsuario.addAll(tipoUsuario); 
	}
}
