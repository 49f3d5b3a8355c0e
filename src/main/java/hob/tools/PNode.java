/*
 * Holds a tree of nodes, each with a name, ordered string attributes and ordered child nodes, and
 * converts the tree to and from XML. The byte constructor parses with the JDK DOM parser and
 * copies the root's attributes and child elements recursively through m_read; any failure leaves
 * an empty node. encode walks the tree back out through m_write, escaping attribute values. The
 * root element's name in the bytes is not kept, because a parsed node keeps the name __., and the
 * typed read and write methods all store attributes as text, dropping an attribute whose value
 * equals its default.
 */
package hob.tools;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A named node of string attributes and ordered child nodes.
 * Its encoded form is XML with the root element &lt;__.&gt; ... &lt;/__.&gt;.
 */
public class PNode implements Cloneable
{
    /**
     * This is the name of every node that outside code creates, and encode writes it as the root
     * element's tag.
     */
    private static final String ROOT_NAME = "__.";

    /**
     * Children are looked up by this name; duplicate names are allowed, but a lookup finds only
     * the first.
     */
    private String sName;
    /**
     * Keeps insertion order, so encode writes attributes in the order they were first set; putting
     * an existing key again keeps its place.
     */
    private LinkedHashMap<String, String> dsl_attrs = new LinkedHashMap<String, String>();
    private ArrayList<PNode> dsl_nodes = new ArrayList<PNode>();

    public PNode()
    {
        this(ROOT_NAME);
    }

    /**
     * Private, so only this class names nodes; callers reach named children through getNode.
     */
    private PNode(String sName)
    {
        this.sName = sName;
    }

    /**
     * Parses the encoded form; null or bad bytes give an empty node.
     */
    public PNode(byte[] byData)
    {
        this(ROOT_NAME);
        if (byData == null)
            return;
        try
        {
            // With no encoding declared in the bytes, the XML parser reads them as UTF-8.
            Element ds_root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(byData)).getDocumentElement();
            m_read(ds_root);
        }
        catch (Exception ds_exc)
        {
            // Drops anything m_read added before the failure, so the node is empty rather than
            // half filled.
            dsl_attrs.clear();
            dsl_nodes.clear();
        }
    }

    private void m_read(Element dsElement)
    {
        NamedNodeMap dsl_map = dsElement.getAttributes();
        for (int ds_i = 0; ds_i < dsl_map.getLength(); ds_i++)
            dsl_attrs.put(dsl_map.item(ds_i).getNodeName(), dsl_map.item(ds_i).getNodeValue());
        // Only element children become nodes; text, comments and other node types are skipped.
        NodeList dsl_children = dsElement.getChildNodes();
        for (int ds_i = 0; ds_i < dsl_children.getLength(); ds_i++)
        {
            Node ds_child = dsl_children.item(ds_i);
            if (ds_child.getNodeType() == Node.ELEMENT_NODE)
            {
                // Each child element becomes a node named after its tag, is filled recursively and
                // is added in document order.
                PNode ds_node = new PNode(ds_child.getNodeName());
                ds_node.m_read((Element) ds_child);
                dsl_nodes.add(ds_node);
            }
        }
    }

    /**
     * @return the encoded form (XML; PNode(byte[]) reads it as UTF-8)
     */
    public String encode()
    {
        StringBuilder dsl_xml = new StringBuilder();
        m_write(dsl_xml);
        return dsl_xml.toString();
    }

    private void m_write(StringBuilder dsXml)
    {
        // A node "a" with x="1" and one child "b" encodes as <a x="1">, then <b>, </b> and </a>,
        // each on its own line.
        dsXml.append('<').append(sName);
        for (Map.Entry<String, String> ds_attr : dsl_attrs.entrySet())
            dsXml.append(' ').append(ds_attr.getKey()).append("=\"").append(m_escape(ds_attr.getValue())).append('"');
        dsXml.append(">\n");
        for (PNode ds_node : dsl_nodes)
            ds_node.m_write(dsXml);
        dsXml.append("</").append(sName).append(">\n");
    }

    private static String m_escape(String sValue)
    {
        // The ampersand is replaced first, so the ampersands added by the later replacements are
        // not escaped again; newline, CR and tab become character references because a parser
        // turns literal ones in an attribute into spaces.
        return sValue.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;")
                .replace("\n", "&#10;").replace("\r", "&#13;").replace("\t", "&#9;");
    }

    public String readString(String sAttr, String sDefault)
    {
        String s_value = dsl_attrs.get(sAttr);
        return (s_value != null) ? s_value : sDefault;
    }

    public int readInt(String sAttr, int iDefault)
    {
        try
        {
            // A missing attribute throws NullPointerException and a non-number throws
            // NumberFormatException, and both return the default: " 42 " reads as 42, while "4x"
            // gives the default.
            return Integer.parseInt(dsl_attrs.get(sAttr).trim());
        }
        catch (Exception ds_exc)
        {
            return iDefault;
        }
    }

    public boolean readBool(String sAttr, boolean bDefault)
    {
        String s_value = dsl_attrs.get(sAttr);
        // Only "true", in any case, counts as true; any other value that is present, such as
        // "yes", reads as false and not as the default.
        return (s_value != null) ? Boolean.parseBoolean(s_value.trim()) : bDefault;
    }

    /**
     * Writes the attribute; a value equal to its default (or null) removes it.
     */
    public void writeString(String sAttr, String sValue, String sDefault)
    {
        // A reader then gets the same default back, so storing only other values keeps the encoded
        // form short; a null default never matches, so any non-null value is kept.
        if (sValue == null || sValue.equals(sDefault))
            dsl_attrs.remove(sAttr);
        else
            dsl_attrs.put(sAttr, sValue);
    }

    public void writeInt(String sAttr, int iValue, int iDefault)
    {
        // Values are compared as text: writeInt(a, 5, 5) removes a, while writeInt(a, 5, 0) stores
        // "5".
        writeString(sAttr, String.valueOf(iValue), String.valueOf(iDefault));
    }

    public void writeBool(String sAttr, boolean bValue, boolean bDefault)
    {
        writeString(sAttr, String.valueOf(bValue), String.valueOf(bDefault));
    }

    public boolean attrExists(String sAttr)
    {
        return dsl_attrs.containsKey(sAttr);
    }

    public void delAttr(String sAttr)
    {
        dsl_attrs.remove(sAttr);
    }

    /**
     * @return the child of that name, created when missing
     */
    public PNode getNode(String sChild)
    {
        // Finds the first child with that name; a new child is appended after the existing
        // children.
        PNode ds_node = getExistingChild(sChild);
        if (ds_node == null)
        {
            ds_node = new PNode(sChild);
            dsl_nodes.add(ds_node);
        }
        return ds_node;
    }

    /**
     * @return the child of that name, null when missing
     */
    public PNode getExistingChild(String sChild)
    {
        for (PNode ds_node : dsl_nodes)
        {
            if (ds_node.sName.equals(sChild))
                return ds_node;
        }
        return null;
    }

    /**
     * Adds the node under its own name.
     */
    public void addNode(PNode dsNode)
    {
        // An existing child with the same name is not checked for, so getExistingChild keeps
        // finding the earlier one.
        dsl_nodes.add(dsNode);
    }

    public void delNode(String sChild)
    {
        // Removes only the first child with that name.
        dsl_nodes.remove(getExistingChild(sChild));
    }

    public int getNodeCount()
    {
        return dsl_nodes.size();
    }

    /**
     * @return the names of the children (Strings)
     */
    public Enumeration enumNodes()
    {
        // The names are copied into a new list, so changing the children later does not disturb an
        // enumeration in progress.
        ArrayList<String> dsl_names = new ArrayList<String>();
        for (PNode ds_node : dsl_nodes)
            dsl_names.add(ds_node.sName);
        return Collections.enumeration(dsl_names);
    }

    /**
     * @return a deep copy
     */
    @Override
    public Object clone()
    {
        // Strings cannot change, so copying the map entries is enough; children are cloned
        // recursively, so changes to the copy never reach the original.
        PNode ds_copy = new PNode(sName);
        ds_copy.dsl_attrs.putAll(dsl_attrs);
        for (PNode ds_node : dsl_nodes)
            ds_copy.dsl_nodes.add((PNode) ds_node.clone());
        return ds_copy;
    }
}
