/*
 * Specializes the template deployer for SimpleGraph contexts by giving the link template a plain
 * geometry and a straight-edge representation. When a link is deployed, a missing name, geometry
 * or representation is filled in from that template, cloning the template's geometry and
 * representation. Ports are not supported.
 */
package de.fenlaren.vinets.graphics;

import de.fenlaren.vinets.geometry.NetElementGeometry;
import de.fenlaren.vinets.structure.Edge;
import de.fenlaren.vinets.structure.Graph;
import de.fenlaren.vinets.structure.Link;
import de.fenlaren.vinets.structure.Port;
import de.fenlaren.vinets.structure.SimpleGraph;

public class DeploySimpleGraph extends DeployGraph {

    public void createTemplates(Graph context) {
		// The check runs before super.createTemplates, so a rejected context leaves any earlier
		// templates untouched. isAssignableFrom also accepts subclasses of SimpleGraph.
		if (!SimpleGraph.class.isAssignableFrom(context.getClass()))
			throw new IllegalArgumentException();
		
		super.createTemplates(context);
	}

	public Link deployLink(Link e) {
		// The base call throws unless templates exist and the link's class exactly matches the
		// template link's class.
		e = super.deployLink(e);
		//assure name
		if (e.getName() == null || e.getName().equals(""))
			if (templateLink.getName().equals(""))
				e.setName(e.getID().toString());
			else
				e.setName(templateLink.getName());

		//assure geometry, attach it
		if (e.getGeometry() == null) {
			NetElementGeometry geom = (NetElementGeometry) templateLink.getGeometry().clone();
			geom.setOwner(e);
			e.setGeometry(geom);
		}
		//assure representation and caption, attach it
		LinkRepresentation rep = (LinkRepresentation) e.getRepresentation();
		if (rep == null) {
			rep = (LinkRepresentation) templateLink.getRepresentation().clone();
			rep.setOwner(e);
			e.setRepresentation(rep);
		}
		Caption c = rep.getCaption();
		if (c.getText() == null || c.getText().equals(""))
			c.setText(e.getName());
		// The caption height is only raised to the shared captionHeight, never lowered: a caption
		// of height 14 with captionHeight 10 stays 14.
		if (c.getHeigth() < captionHeight)
			c.setHeight(captionHeight);
		return e;
	}

    public Port deployPort(Port p) {
		throw new UnsupportedOperationException();
	}


	protected void constructLinkTemplate() {
		// The base method builds the edge from templateNode, so the node template must already
		// exist, as createTemplates ensures.
		super.constructLinkTemplate();
		templateLink.setGeometry(new NetElementGeometry(templateLink));
		StraightEdgeRepresentation rep = new StraightEdgeRepresentation((Edge) templateLink);
		templateLink.setRepresentation(rep);
		rep.getCaption().setHeight(captionHeight);
	}

}
