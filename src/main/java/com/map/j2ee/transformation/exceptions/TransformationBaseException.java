package com.map.j2ee.transformation.exceptions;

import com.map.j2ee.exceptions.FrameworkException;

/**
 * Class:   TransformationBaseException
 * Desc:    Excepción base de transformación originada en el MAPWebFramework.
 */
public class TransformationBaseException extends FrameworkException
{
  // Constante: Excepcion de aplicación
  public static final int APPLICATION_EXCEPTION = 1;

  // Constante: Excepcion de sistema
  public static final int SYSTEM_EXCEPTION = 2;

  // Atributo: Tipo de excepción
  private int cType;

  // Constructores
  public TransformationBaseException(Throwable e, int aType)
  {
    super(e);
    // Starts at 1 (APPLICATION_EXCEPTION) but is overwritten at once by setType, so the caller's
    // type always wins.
    cType = 1;
    // setType is final, so a subclass cannot override it and run its own code on a half-built
    // object.
    setType(aType);
  }

  public TransformationBaseException(Throwable e, String aMessageKey, int aType)
  {
    super(e, aMessageKey);
    cType = 1;
    setType(aType);
  }

  public TransformationBaseException(String aMessageKey, int aType)
  {
    super(aMessageKey);
    cType = 1;
    setType(aType);
  }

  public TransformationBaseException(String aMessageKey, Object anArg, int aType)
  {
    super(aMessageKey, anArg);
    cType = 1;
    setType(aType);
  }

  public TransformationBaseException(String aMessageKey, Object anArrayArgs[], int aType)
  {
    super(aMessageKey, anArrayArgs);
    cType = 1;
    setType(aType);
  }

  public TransformationBaseException(Throwable e, String aMessageKey, Object anArrayArgs[], int aType)
  {
    super(e, aMessageKey, anArrayArgs);
    cType = 1;
    setType(aType);
  }

  public TransformationBaseException(Throwable e, String aMessageKey, Object aMessageArg, int aType)
  {
    super(e, aMessageKey, aMessageArg);
    cType = 1;
    setType(aType);
  }

  //Metodos de acceso
  // Obtención del tipo de excepción.
  public int getType()
  {
    // Returns 1 or 2 when built through the subclasses; a direct caller may pass any int, since
    // setType does not check the range.
    return cType;
  }

  // Establecimiento del tipo de excepción.
  public final void setType(int pType)
  {
    cType = pType;
  }
}
