/*
 * Lets the user pick a partner for the payer or payee of the payment order entry Li03p14. The
 * constructor copies the number already in the caller's field p_sifpart into its own formatted
 * field w_sifpart, hands that field to a Tpartner_Combo, and lays out a label, the combo and a
 * message row above the Ok and Help buttons. Ok copies w_sifpart back into p_sifpart, commits it,
 * closes the frame's own database connection and disposes the window before moving the focus in
 * Li03p14. Closing the window also closes that connection.
 */
package hr.obradex.li.li03p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Partner lookup window of the payment order entry Li03p14 (payer or payee): the partner chosen in
 * the combo is written into the caller's field p_sifpart when Ok fires, and the focus goes back to
 * the text of that party in Li03p14, whose focus handler fills name, address and IBAN.
 */
public class Li03p14_1 extends MyJFrame implements ActionListener
{
   /**
    * Base name of the help file; Help opens helpDirectory/Li03p14_1.pdf.
    */
   public String w_prghelp = "Li03p14_1";

   public String helpDirectory = "";
   public String dbDriver     = "";
   public String dbUrl        = "";
   public String dbUser       = "";
   public String dbPassword   = "";
   public Connection con;

   public String p_poduzece = "0";
   public String p_operater = "";
   protected JLabel poruka;
   public Tpartner_Combo  Csifpart;
   public JFormattedTextField  w_sifpart;

   /**
    * The caller's field that receives the chosen code; its identity, not its value, later decides
    * which party of Li03p14 gets the focus.
    */
   JFormattedTextField p_sifpart;
   Li03p14 parent;

   /*============= Constructor ===========================================*/

   public Li03p14_1(String[] args, JFormattedTextField p_sifpart1, Li03p14 prnt)
   {
       super.setTitle(Fun.Convert("Tra`enje"));
       p_sifpart = p_sifpart1;
       parent = prnt;
       // args must hold at least seven slots; only slot 0, handed to the combo, and slot 6 are
       // read here.
       p_poduzece = args[0];
       p_operater = args[6];
       try
       {
           // A failure to load the configuration is only printed, so the constructor goes on with
           // whatever the lookups below return.
           IniXml.IniXml();
       }
       catch (Exception ep)
       {
           ep.printStackTrace();
       }
       helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
       dbDriver     = IniXml.opcije.get("dbDriver","N/A");
       dbUrl        = IniXml.opcije.get("dbUrl","N/A");
       dbUser       = IniXml.opcije.get("dbUser","N/A");
       dbPassword   = IniXml.opcije.get("dbPassword","N/A");
       try
       {
           // Loads the configured JDBC driver and opens this window's own connection; a failure is
           // only printed and con stays null.
           Class.forName(dbDriver).newInstance();
           con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
       }
       catch (Exception sqle)
       {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
       }
       addWindowListener(new WindowAdapter()
       {
           public void windowClosing(WindowEvent e)
           {
               // Any failure on close is ignored, so the window closes even without a connection.
               try { con.close(); } catch (Exception e1) {}
           }
       });

       // Partner code is a non-negative integer of at least one digit, starting with the one the
       // caller's field holds.
       DecimalFormat f_sifpart = new DecimalFormat("#####0");
       w_sifpart = new JFormattedTextField(f_sifpart);
       // Starts from the code the caller's field shows, trimmed and converted by Fun.Str2Int.
       w_sifpart.setValue(new Integer(Fun.Str2Int(p_sifpart.getText().trim())));
       // The combo is given w_sifpart, and Ok reads w_sifpart, so whatever code that field holds
       // is what reaches the caller.
       Csifpart = new Tpartner_Combo(w_sifpart,15,p_poduzece);

       JLabel w_uvjetLabel = new JLabel(Fun.Convert("Traži : "));
       w_uvjetLabel.setDisplayedMnemonic('T');

       poruka = new JLabel("                                      ");
       poruka.setHorizontalAlignment(0);
       poruka.setForeground(Color.red);
       poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

       JPanel textControlsPane = new JPanel();
       GridBagLayout gridbag = new GridBagLayout();
       GridBagConstraints c = new GridBagConstraints();
       textControlsPane.setLayout(gridbag);
       c.anchor = GridBagConstraints.EAST;
       c.gridx = 0;
       c.gridy = 0;
       gridbag.setConstraints(w_uvjetLabel, c);
       textControlsPane.add(w_uvjetLabel);
       c.anchor = GridBagConstraints.WEST;
       c.gridx = 1;
       gridbag.setConstraints(Csifpart, c);
       textControlsPane.add(Csifpart);
       // The message row spans the full grid width below the label and the combo.
       c.gridwidth = GridBagConstraints.REMAINDER;
       c.anchor = GridBagConstraints.CENTER;
       c.gridx = 0;
       c.gridy = 2;
       gridbag.setConstraints(poruka, c);
       textControlsPane.add(poruka);
       textControlsPane.setBorder(BorderFactory.createCompoundBorder(
               BorderFactory.createTitledBorder(""),
               BorderFactory.createEmptyBorder(5,5,5,5)));

       JPanel p = new JPanel();
       JButton wok = new JButton("Ok");
       JButton whelp = new JButton(Fun.Convert("Pomo}"));
       wok.setMnemonic((int)'O');
       whelp.setMnemonic(KeyEvent.VK_H);

       wok.addActionListener(new ActionListener()
       {
           public void actionPerformed(ActionEvent e)
           {
               // Setting the text alone does not change a formatted field's value until it is
               // committed; commitEdit brings the value in line, and if the text does not parse
               // the old value stays and the exception is ignored.
               p_sifpart.setText(w_sifpart.getText().trim());
               try { p_sifpart.commitEdit(); } catch (Exception e1) {}
               try { con.close(); } catch (Exception e1) {}
               // The window is disposed before the focus request, so the request goes to the
               // Li03p14 window.
               dispose();
               // Li03p14 takes the partner over when the text of the party gains the focus.
               if (p_sifpart == parent.p_sifpart1)
                   parent.Polje1.requestFocus();
               else
                   parent.Polje5.requestFocus();
           }
       });

       whelp.addActionListener(new ActionListener()
       {
           public void actionPerformed(ActionEvent event)
           {
               // The help PDF path is handed to Fun.run; errors are only printed.
               String [] ppp = { helpDirectory + "/" + w_prghelp + ".pdf"};
               try
               {
                   Fun.run(ppp);
               }
               catch (Exception e)
               {
                   e.printStackTrace();
               }
           }
       });

       p.add(wok);
       p.add(whelp);
       p.setLayout(new BoxLayout(p, BoxLayout.X_AXIS));

       JPanel contentPane = new JPanel();
       contentPane.setLayout(new BoxLayout(contentPane, BoxLayout.Y_AXIS));
       contentPane.add(textControlsPane);
       contentPane.add(p);
       setContentPane(contentPane);
       setSize(500,150);
       Fun.center(this);
   }

   /**
    * Required by ActionListener; both buttons carry their own anonymous listeners and the
    * constructor never registers this frame as one.
    */
   public void actionPerformed(ActionEvent e)
   {
   }
}
