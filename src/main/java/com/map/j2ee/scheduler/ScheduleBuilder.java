package com.map.j2ee.scheduler;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.digester.Digester;
import org.apache.commons.digester.Rule;
import org.apache.log4j.Logger;
import org.quartz.JobDetail;
import org.quartz.Scheduler;
import org.quartz.Trigger;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Clase que se encarga de volcar un XML que contiene la configuración para todos los procesos que
 * se desean ejecutar de una manera "periódica".
 */
public class ScheduleBuilder {
    private static Logger logger = Logger.getLogger(ScheduleBuilder.class);
    /**
     * Created eagerly, and the constructor is private, so getInstance always returns this one
     * object.
     */
    private static ScheduleBuilder cInstance = new ScheduleBuilder();


    /**
     * Método que centraliza el proceso de volcado de errores a un fichero de error.
     * @param comentario que puede saber donde se a producido el error.
     * @param datos que contienen todos los errores.
     * @return void.
     */
    private void genErrorLog(String comentario, Object[] datos) {
        // Exceptions are logged by their localized message and everything else by toString. Null
        // entries in datos are not allowed.
        StringBuffer log = new StringBuffer();
        log.append("Error en el metodo <<").append(comentario).append(new StringBuffer(">> de <<").append(this.getClass().getName()).append(">>: ").toString());
        for (int index = 0; index < datos.length; index++) {
            if (datos[index] instanceof java.lang.Exception) {
                Exception excp = (Exception)datos[index];
                log.append(excp.getLocalizedMessage()).append("\n");
            } else {
                log.append(datos[index].toString()).append("\n");
            }
        }
        logger.error(log);        
    }


    /**
     * Genera la excpetion y escribe en el fichero de log
     * @param commentario El comnetario con el objetivo de la excepción que se esta lanzando
     * @param exc EXCEPCIÓN
     * @param key La label que se pone en el fichero de log
     * @param datos Los diferentes campos para el mensaje de configuración de errores.
     */
    private void genException(String commentario, Exception exc, String key, Object[] datos) throws SchedulerException {
        // Always throws, so callers never continue past a call to it. For example, a blank class
        // name never reaches Class.forName.
        SchedulerException excp = null;
        if (exc == null) {
            excp = new SchedulerException(key, datos);
        } else {
            excp = new SchedulerException(exc, key, datos);            
        }
        genErrorLog(commentario, new Object[] { excp });
        throw excp;
    }


    /**
     * Devuelve la instancia de la clase
     * @return La instancia
     */
    public static ScheduleBuilder getInstance() {
        return cInstance;
    }


    private ScheduleBuilder() {
    }


    /**
     * Loads pFileName plus ".xml" from the classpath, so "jobs" reads jobs.xml. Parsing keeps a
     * stack in which each job element pushes a JobDetail and its trigger element pushes a Trigger
     * on top of it.
     */
    public void createSchedule(String pFileName, Scheduler sched) throws SchedulerException {
        try {
            Digester digester = new Digester();
            // The file is parsed without DTD or schema validation. Structural mistakes therefore
            // show up as rule failures, not as parse errors.
            digester.setValidating(false);
            digester.addRule("schedule-config/job",
                             new JobCreateRule(this, sched));
            digester.addRule("schedule-config/job/trigger",
                             new TriggerCreateRule(this));
            // Job properties are applied to whatever is on top of the stack. They must appear
            // before the trigger element; once the Trigger has been pushed, the cast to JobDetail
            // fails.
            digester.addRule("schedule-config/job/properties-allocation/set-property",
                             new JobSetPropertyRule(this));
            digester.addRule("schedule-config/job/trigger/properties-allocation/set-property",
                             new TriggerSetPropertyRule(this));
            InputSource source = 
                new InputSource(this.getClass().getClassLoader().getResourceAsStream(pFileName + ".xml"));
            digester.parse(source);
        } catch (IOException exc) {
            genException("createSchedule", exc, "errors.scheduling.fileNotFound", new Object[] { pFileName });
        } catch (SAXException exc) {
            genException("createSchedule", exc, "errors.scheduling.XMLParserFailed", new Object[] { pFileName });
        }
    }

    /**
     * Has no end method, so the Trigger stays on the stack until JobCreateRule.end pops it.
     */
    protected static final class TriggerCreateRule extends Rule {
        
        final ScheduleBuilder scheduleBuilder;
        
        public TriggerCreateRule(ScheduleBuilder builder) {
            scheduleBuilder = builder;
        }
        
        /* (non-Javadoc)
         * @see org.apache.commons.digester.Rule#begin(java.lang.String, java.lang.String, org.xml.sax.Attributes)
         */
        public void begin(String namespace, String name, Attributes attributes) throws Exception {
            // The trigger class needs a declared constructor taking (name, group). A missing or
            // empty group becomes "DEFAULT", and a missing or empty class attribute is an error.
            String className = attributes.getValue("class");
            String group = attributes.getValue("group");
            String triggerName = attributes.getValue("name");
            Constructor cons;
            
            if (group == null || "".equals(group))
                group = "DEFAULT";
            if (className == null || "".equals(className)) {
                scheduleBuilder.genException("$TriggerCreateRule.begin", null, "errors.scheduling.noClassNameForTrigger", new Object[] { triggerName, group });
            }
            try {
                Class triggerClass = Class.forName(className);
                cons = triggerClass.getDeclaredConstructor(new Class[] { String.class, String.class });
                Object instance = cons.newInstance(new Object[] { triggerName, group });
                digester.push(instance);
            } catch (ClassNotFoundException e) {
                scheduleBuilder.genException("createSchedule", e, "errors.scheduling.noClassFoundForTrigger", new Object[] { className, triggerName, group });
            } catch (SecurityException e) {
                scheduleBuilder.genException("createSchedule", e, "errors.scheduling.problemsWhenInstantiatingTrigger", new Object[] { triggerName, group });
            } catch (NoSuchMethodException e) {
                scheduleBuilder.genException("createSchedule", e, "errors.scheduling.problemsWhenInstantiatingTrigger", new Object[] { triggerName, group });
            } catch (IllegalArgumentException e) {
                scheduleBuilder.genException("createSchedule", e, "errors.scheduling.problemsWhenInstantiatingTrigger", new Object[] { triggerName, group });
            } catch (InstantiationException e) {
                scheduleBuilder.genException("createSchedule", e, "errors.scheduling.problemsWhenInstantiatingTrigger", new Object[] { triggerName, group });
            } catch (IllegalAccessException e) {
                scheduleBuilder.genException("createSchedule", e, "errors.scheduling.problemsWhenInstantiatingTrigger", new Object[] { triggerName, group });
            } catch (InvocationTargetException e) {
                scheduleBuilder.genException("createSchedule", e, "errors.scheduling.problemsWhenInstantiatingTrigger", new Object[] { triggerName, group });
            }
            
        }
    }


    protected static final class JobCreateRule extends Rule {
        Scheduler programador = null;
        final ScheduleBuilder scheduleBuilder;

        public JobCreateRule(ScheduleBuilder builder, Scheduler sched) {
            scheduleBuilder = builder;
            programador = sched;
        }

        /**
         * A missing or empty group becomes "DEFAULT". A missing or empty class attribute, or a
         * class that cannot be loaded, raises SchedulerException.
         */
        public void begin(String namespace, String name, Attributes attributes) throws Exception {
            JobDetail jobDetail = new JobDetail();
            String className = attributes.getValue("class");
            String jobName = attributes.getValue("name");
            String group = attributes.getValue("group");

            if (group == null || "".equals(group))
                group = "DEFAULT";
            if (className == null || "".equals(className)) {
                scheduleBuilder.genException("$JobCreateRule.begin", null, "errors.scheduling.noClassNameForJob", new Object[] { jobName, group });
            }
            try {
                digester.push(jobDetail);
                jobDetail.setJobClass(
                                      Class.forName(className));
                jobDetail.setName(jobName);
                jobDetail.setGroup(group);
            } catch (ClassNotFoundException excp) {
                scheduleBuilder.genException("$JobCreateRule.begin", excp, "errors.scheduling.noClassFoundForJob", new Object[] { jobName, group });
            }
        }

        public void end(String namespace, String name) throws Exception {
            // Expects the stack to hold the JobDetail with exactly one Trigger above it. A job
            // with no trigger pops its JobDetail and is never scheduled. A second trigger would be
            // popped in place of the JobDetail.
            Object objeto = digester.pop();
            if (objeto instanceof Trigger) {
                Trigger trigger = (Trigger)objeto;
                JobDetail jobDetail = (JobDetail)digester.pop();
                try {
                    // Any job already registered under the same name and group is removed first.
                    // Reloading the file then replaces the job, and scheduleJob does not fail
                    // because the job already exists.
                    programador.deleteJob(jobDetail.getName(), jobDetail.getGroup());
                } catch (Exception exc) {
                    scheduleBuilder.genException("$JobCreateRule.end", exc, "errors.scheduling.errorWhenDeleteJob", new Object[] { jobDetail.getFullName() });
                }
                try {
                    programador.scheduleJob(jobDetail, trigger);
                } catch (org.quartz.SchedulerException e) {
                    scheduleBuilder.genException("$JobCreateRule.end", e, "errors.scheduling.errorWhenSchedulingJob", new Object[] { jobDetail.getFullName(), trigger.getFullName() });
                }
            }
            super.end(namespace, name);
        }
        
    }


    protected static final class JobSetPropertyRule extends Rule {
        final ScheduleBuilder scheduleBuilder;

        /**
         * Constructor.
         */
        public JobSetPropertyRule(ScheduleBuilder builder) {
            super();
            scheduleBuilder = builder;
        }

        /**
         * Despues de encontrarse con una propiedad, la añade al JobDataMap
         * del JobDetail que está en la cima de la pila.
         * @param namespace Es el namespace actual
         * @param name Es el nombre del elemento actual
         * @param attributes Son los atributos asociados al elemento actual
         * @throws Exception En cualquier problema.
         */
        public void begin(String namespace, String name, Attributes attributes) throws Exception {
            // Values are stored as strings in the JobDataMap under the given property name.
            // CacheJob reads "urlsCacheServlet" this way.
            JobDetail jobDetail = (JobDetail)digester.peek();
            jobDetail.getJobDataMap().put(attributes.getValue("property"), attributes.getValue("value"));
        }
    }


    protected static final class TriggerSetPropertyRule extends Rule {
        final ScheduleBuilder scheduleBuilder;

        /**
         * Constructor.
         */
        public TriggerSetPropertyRule(ScheduleBuilder builder) {
            super();
            scheduleBuilder = builder;
        }

        /**
         * Despues de encontrarse con una propiedad, la asigna al Trigger
         * que está en la cima de la pila.
         * @param namespace Es el namespace actual
         * @param name Es el nombre del elemento actual
         * @param attributes Son los atributos asociados al elemento actual
         * @throws Exception En cualquier problema.
         */
        public void begin(String namespace, String name, Attributes attributes) throws Exception {
            Trigger trigger = (Trigger)digester.peek();
            // BeanUtils converts the string value to the type of the named bean property on the
            // trigger. An unknown property name or an unconvertible value ends the parse with an
            // exception.
            BeanUtils.setProperty(trigger, attributes.getValue("property"), attributes.getValue("value"));
        }
    }
}
