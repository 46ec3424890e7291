/*
 * A lazily created singleton that keeps one DeployGraph per graph class, keyed by the class's
 * simple name. Each deployer is built by reflection from the class named "Deploy" plus that name
 * in this package.
 */
package de.fenlaren.vinets.graphics;

import de.fenlaren.vinets.structure.Graph;

import java.util.HashMap;

/**
 * Caches deployers <=> there's only one deployer for each class.
 *
 */
public class DeploymentProvider {

    private static DeploymentProvider instance;
    private final HashMap deployerCache;

    /**
     * The constructor stores itself into instance, which is why getInstance discards the result of
     * new.
     */
    private DeploymentProvider() {
        instance = this;
        deployerCache = new HashMap();
    }

    public static DeploymentProvider getInstance() {
        if (instance == null)
            new DeploymentProvider();
        return instance;
    }

    public DeployGraph retrieveDeployer(Graph graph) {

        String s = graph.getClass().getName();
        String classname = s.substring(s.lastIndexOf('.')+1);

        DeployGraph d = (DeployGraph) deployerCache.get(classname);
        if(d == null) {
            try {
                // For example, SimpleGraph maps to DeploySimpleGraph.
                Class deployerClass = Class.forName("de.fenlaren.vinets.graphics.Deploy"+classname);
                d = (DeployGraph) deployerClass.newInstance();
                // className must be set before createTemplates, because the template builders form
                // their preference keys from it.
                d.className = classname;
                d.createTemplates(graph);
                deployerCache.put(classname, d);
            }
            catch(Exception ex) {
                // Any failure here ends the process: a missing class, a failed instantiation or a
                // failed template build.
                System.err.println("[Fatal] Could not find Deployer : "+ex);
                ex.printStackTrace();
                System.exit(1);
            }
        }
        return d;
    }

}
