/*
 * Subtype of SUskladjenostTemeljni with no members of its own, bound under the schema type name
 * sUskladjenost.
 */
package hr.obradex.xml.obrazacppo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sUskladjenost")
public class SUskladjenost
    extends SUskladjenostTemeljni
{


}
