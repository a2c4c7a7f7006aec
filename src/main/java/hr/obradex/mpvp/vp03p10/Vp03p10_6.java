/*
 * Search window for the Vp03p10 contract list. The constructor copies the session values from
 * args, builds partner and warehouse range fields with defaults that cover every code, and pairs
 * each field with a lookup combo. Ok reads the committed numbers, stores the condition in the
 * static Vp03p10.sql_filter, reloads the list through Vp03p10.pomrefresh and disposes the window.
 * Pomo} opens this program's help PDF from helpDirectory.
 */
package hr.obradex.mpvp.vp03p10;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tskladis_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Search dialog of Vp03p10 (contracts): builds a WHERE fragment from the partner and warehouse
 * ranges, hands it to Vp03p10 as sql_filter and refreshes the list. Every fragment starts with
 * " and " and holds only the numbers read from the range fields.
 */
@SuppressWarnings("serial")
public class Vp03p10_6 extends MyJFrame implements ActionListener
{
  public String       w_prghelp     = "Vp03p10_6";
  public String helpDirectory="";

  /**
   * Holds this window so the anonymous listeners can hide and dispose it.
   */
  public Vp03p10_6       frame;
  public Vp03p10         parent;
  /**
   * Placeholder values; the constructor overwrites all seven from args[0..6], so args needs at
   * least seven entries.
   */
  public String    p_poduzece 	  = "0";
  public String    p_nivo        = "0";
  public String    p_skladiste   = "0";
  public String    p_trgovina    = "0";
  public String    p_godina      = "0";
  public String    p_status      = "0";
  public String    p_operater    = "";
  protected JLabel poruka;

  public JFormattedTextField w_sifpartod;
  public JFormattedTextField w_sifpartdo;
  public JFormattedTextField w_sifsklaod;
  public JFormattedTextField w_sifsklado;

  public Tpartner_Combo Csifpartod;
  public Tpartner_Combo Csifpartdo;
  public Tskladis_Combo Csifsklaod;
  public Tskladis_Combo Csifsklado;

  public Vp03p10_6(String[] args, Vp03p10 prnt)
  {
    super.setTitle(Fun.Convert("Tra`enje"));
    setSize(900, 200);
    Fun.center(this);
    frame=this;
    parent=prnt;
    p_poduzece    = args[0];
    p_nivo        = args[1];
    p_skladiste   = args[2];
    p_trgovina    = args[3];
    p_godina      = args[4];
    p_status      = args[5];
    p_operater	  = args[6];
    try
    {
      IniXml.IniXml();
    }
    catch (Exception ep)
    {
      ep.printStackTrace();
    }
    // When the setting is missing, "N/A" is used as the help folder.
    helpDirectory= IniXml.opcije.get("helpDirectory","N/A");

    // Partner codes up to eight digits and warehouse codes up to four, with no grouping, so the
    // defaults 99999999 and 9999 fit the formats.
    DecimalFormat f_sifpart = new DecimalFormat("#######0");
    DecimalFormat f_sifskla = new DecimalFormat("###0");

    w_sifpartod   = new JFormattedTextField(f_sifpart);
    w_sifpartdo   = new JFormattedTextField(f_sifpart);
    w_sifsklaod   = new JFormattedTextField(f_sifskla);
    w_sifsklado   = new JFormattedTextField(f_sifskla);

    // Default ranges span every value the formats allow.
    w_sifpartod.setValue(new Integer(0));
    w_sifpartdo.setValue(new Integer(99999999));
    w_sifsklaod.setValue(new Integer(0));
    w_sifsklado.setValue(new Integer(9999));

    Csifpartod   = new Tpartner_Combo(w_sifpartod,15,p_poduzece);
    Csifpartdo   = new Tpartner_Combo(w_sifpartdo,15,p_poduzece);
    // The warehouse combos need the company as an int, so a non-numeric args[0] throws here and
    // main reports it in a dialog.
    Csifsklaod   = new Tskladis_Combo(w_sifsklaod,15,Integer.parseInt(p_poduzece.trim()));
    Csifsklado   = new Tskladis_Combo(w_sifsklado,15,Integer.parseInt(p_poduzece.trim()));

    JLabel w_sifpartodLabel = new JLabel(Fun.Convert("Od partnera "));
    JLabel w_sifpartdoLabel = new JLabel(Fun.Convert("do "));
    JLabel w_sifsklaodLabel = new JLabel(Fun.Convert("Od skladi{ta "));
    JLabel w_sifskladoLabel = new JLabel(Fun.Convert("do "));

    w_sifpartodLabel.setLabelFor(w_sifpartod);
    w_sifpartdoLabel.setLabelFor(w_sifpartdo);
    w_sifsklaodLabel.setLabelFor(w_sifsklaod);
    w_sifskladoLabel.setLabelFor(w_sifsklado);

    w_sifpartod.setToolTipText(Fun.Convert("[ifra partnera od koje se prikazuju ugovori"));
    w_sifpartdo.setToolTipText(Fun.Convert("[ifra partnera do koje se prikazuju ugovori"));
    w_sifsklaod.setToolTipText(Fun.Convert("[ifra skladi{ta od koje se prikazuju ugovori"));
    w_sifsklado.setToolTipText(Fun.Convert("[ifra skladi{ta do koje se prikazuju ugovori"));

    w_sifpartod.setColumns(5);
    w_sifpartdo.setColumns(5);
    w_sifsklaod.setColumns(3);
    w_sifsklado.setColumns(3);

    poruka = new JLabel("                                      ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag   = new GridBagLayout();
    GridBagConstraints c    = new GridBagConstraints();
    c.insets.left = 5;
    textControlsPane.setLayout(gridbag);
    c.anchor = GridBagConstraints.WEST;
    c.fill   = GridBagConstraints.NONE;
    c.weightx = 0.0;
    c.weighty = 0.0;
    c.gridwidth  = 1;
    c.gridheight = 1;

    // Two rows of six components; x is the grid column and y+1 the grid row, which leaves row 3
    // for the message label.
    Object[][] redovi = {
        { w_sifpartodLabel, w_sifpartod, Csifpartod, w_sifpartdoLabel, w_sifpartdo, Csifpartdo },
        { w_sifsklaodLabel, w_sifsklaod, Csifsklaod, w_sifskladoLabel, w_sifsklado, Csifsklado } };
    for (int y = 0; y < redovi.length; y++) {
      for (int x = 0; x < redovi[y].length; x++) {
        c.gridx = x;
        c.gridy = y + 1;
        gridbag.setConstraints((java.awt.Component) redovi[y][x], c);
        textControlsPane.add((java.awt.Component) redovi[y][x]);
      }
    }

    c.gridwidth = GridBagConstraints.REMAINDER;
    c.anchor = GridBagConstraints.CENTER;
    c.gridx = 0;
    c.gridy = 3;
    gridbag.setConstraints(poruka,c);
    textControlsPane.add(poruka);
    textControlsPane.setBorder(BorderFactory.createCompoundBorder(
       BorderFactory.createTitledBorder(""),
       BorderFactory.createEmptyBorder(5,5,5,5)));

    JPanel leftPane      = new JPanel();
    BoxLayout leftBox    = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);
    leftPane.add(textControlsPane);

    JPanel p = new JPanel();
    JButton wok    =new JButton("Ok");
    JButton whelp  =new JButton(Fun.Convert("Pomo}"));
    wok.setMnemonic(KeyEvent.VK_O);
    whelp.setMnemonic(KeyEvent.VK_H);
    wok.addActionListener(
        new ActionListener()
        {
           public void actionPerformed(ActionEvent e)
           {
             String where = "";
             where = where+" and t2.sifpart between "+broj(w_sifpartod)+" and "+broj(w_sifpartdo);
             where = where+" and t2.sifskla between "+broj(w_sifsklaod)+" and "+broj(w_sifsklado);
             // The list is static in Vp03p10, so the filter goes to the class; parent only marks
             // which window asked.
             Vp03p10.sql_filter = where;
             poruka.setText(" ");
             // The filter is stored first, so the reload already uses it.
             Vp03p10.pomrefresh();
             frame.setVisible(false);
             // Hiding before disposing makes the window vanish at once; after dispose, the
             // instance is not used again.
             frame.dispose();
           }
        }
    );
    whelp.addActionListener(
        new ActionListener()
        {
           public void actionPerformed(ActionEvent A)
           {
        	   String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
        	   try
        	   {
        		   Fun.run(ppp);
        	   }
        	   catch(Exception e){
           		e.printStackTrace();
           	}
           }
        }
    );
    p.add(wok);
    p.add(whelp);
    BoxLayout leftBox1    = new BoxLayout(p, BoxLayout.X_AXIS);
    p.setLayout(leftBox1);
    JPanel contentPane = new JPanel();
    BoxLayout box=new BoxLayout(contentPane,BoxLayout.Y_AXIS);
    contentPane.setLayout(box);
    contentPane.add(leftPane);
    contentPane.add(p);
    this.setContentPane(contentPane);
  }

  /**
   * Required by ActionListener; the buttons use their own listeners, so this stays empty.
   */
  public void actionPerformed(ActionEvent e)
  {
  }

  /**
   * getValue returns the last committed value as a Number, so a value parsed as Double is
   * truncated: 12.7 becomes 12.
   */
  private static long broj(JFormattedTextField polje)
  {
    return ((Number) polje.getValue()).longValue();
  }

  /**
   * Takes the parent list window; a failure while building the window is shown in a dialog with no
   * owner.
   */
  public static void main(String args[],Vp03p10 prnt)
  {
    try
    {
      Vp03p10_6 tf=new Vp03p10_6(args,prnt);
      tf.setVisible(true);
    }
    catch (Exception ep)
    {
      ep.printStackTrace();
      Fun.ErrDialog(null,ep.getMessage());
    }
  }
}
