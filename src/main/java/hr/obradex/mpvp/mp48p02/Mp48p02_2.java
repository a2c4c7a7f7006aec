/*
 * Shows a small dialog where a list name is typed into a masked field next to a Tliste_Combo, and
 * on Ok copies the name into the caller's field and calls Mp48p02.pomrefresh1 with it. The static
 * main builds one instance and calls main_1 on it. main_1 loads IniXml settings, opens a JDBC
 * connection into the static con, reads a value into the static w_lindi, then builds and shows a
 * second instance stored in the static frame. The Ok handler depends on main_1 having set frame
 * and con, since it hides and disposes frame and closes con.
 */
package hr.obradex.mpvp.mp48p02;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tliste_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class Mp48p02_2 extends MyJFrame implements ActionListener
{
  /**
   * Name of the help PDF: the Help button opens helpDirectory + "/" + this value + ".pdf".
   */
  public String                w_prghelp        = "Mp48p01_2";
  public String                helpDirectory    = "";
  public String                databaseDirectory = "";
  public String                sNameOfPdf        = "";
  public String                acrobatpath       = "";
  public String                pdfDirectory      = "";
  public String                dbDriver          = "";
  public String                dbUrl             = "";
  public String                dbUser            = "";
  public String                dbPassword        = "";
  public static Connection     con;
  public String                naziv_cjenika     = "Rekapitulacija primki";

  public static JFrame         frame;
  public String                p_poduzece        = "0";
  public String                p_nivo            = "0";
  public String                p_skladiste       = "0";
  public String                p_trgovina        = "0";
  public String                p_godina          = "0";
  public String                p_status          = "0";
  public String                p_operater        = "";
  public String                p_sifart          = "0";
  public String                w_filter          = "";
  protected JLabel             poruka;
  public String                werrmsg = " ";
  
  public JFormattedTextField w_cijena1;
  public Tliste_Combo Cliste;
  public static int w_lindi=0;

  /**
   * args needs at least eight entries, since index 7 is read here, or an
   * ArrayIndexOutOfBoundsException is thrown.
   */
  public Mp48p02_2(String args[], final JFormattedTextField w_nazcije) throws ParseException
  {
    super.setTitle("U\u010ditaj listu");
    setSize(600, 180);
    
    Fun.center(this);

    p_poduzece      = args[0];
    p_nivo          = args[1];
    p_skladiste     = args[2];
    p_trgovina      = args[3];
    p_godina        = args[4];
    p_status        = args[5];

    p_operater      = args[6];
    p_sifart        = args[7];

    // Thirty '*' positions, so the field takes any character, up to 30 of them.
    MaskFormatter f_naziv = new MaskFormatter("******************************");
    w_cijena1 = new JFormattedTextField(f_naziv);
    // Starts the field with the caller's current text, trimmed.
    w_cijena1.setValue(new String(w_nazcije.getText().trim()));
        
    JLabel w_cijena1Label = new JLabel(Fun.Convert("U\u010ditaj listu"));
    w_cijena1Label.setLabelFor(w_cijena1);
    w_cijena1.setToolTipText(Fun.Convert("U\u010ditaj listu"));
    w_cijena1.setColumns(20);
    
    Cliste = new Tliste_Combo(w_cijena1,15,this.p_poduzece);
   
    poruka = new JLabel("                                       ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(590, 20));

    JButton wok = new JButton("Ok");
    JButton wcancel = new JButton(Fun.Convert("Clear"));
    JButton whelp = new JButton(Fun.Convert("Pomo}"));

    whelp.setMnemonic(KeyEvent.VK_H); 
    wok.setMnemonic(KeyEvent.VK_O); 

    wok.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        String[] par = { "", "", "", "", "", "", "", "", "" };
        par[0] = p_poduzece; // poduzece
        par[1] = p_nivo;
        par[2] = p_skladiste;
        par[3] = p_trgovina;
        par[4] = p_godina;
        par[5] = p_status;
        par[6]="Mp48p02_2";
        try
        {
          par[6] = p_operater;
          par[7] = w_cijena1.getText();
          par[8] = "";
         	// With no input the mask shows its 30 placeholder spaces, so only trimming makes the
         	// field count as empty and shows the required-name message.
         	if (w_cijena1.getText().trim().compareTo("")!= 0)
          {	
         	  // The caller's field is updated before the refresh so pomrefresh1 receives the new
         	  // name.
         	  w_nazcije.setText(w_cijena1.getText().trim());
         	  Mp48p02.pomrefresh1(w_nazcije);
           	// frame is the static instance from main_1, so the dialog on screen is closed and the
           	// shared connection ends; a failure here is only printed and the dialog stays open.
           	frame.setVisible(false);
           	frame.dispose();
           	con.close();
   			    poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert(" "));
          }
          else
          { 
	   	    	poruka.setForeground(Color.red);
		    	poruka.setText(Fun.Convert("Unos imena liste je obavezan !"));
          }     		
       	} catch (Exception ep)
         {
          ep.printStackTrace();
         }
      }
    });

    wcancel.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
    }
  });

    whelp.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent event)
      {
        // For helpDirectory "/help" this yields the single path "/help/Mp48p01_2.pdf" passed to
        // Fun.run.
        String[] ppp =
        { helpDirectory + "/" + w_prghelp + ".pdf" };
        try
        {
          Fun.run(ppp);
        } catch (Exception e)
        {
          e.printStackTrace();
        }
      }
    });

    JPanel textControlsPane = new JPanel();
    // Each key names a component added below under the same name. The label sits 20 px from the
    // top left, the field 20 px right of it and the combo stretches to 10 px from the right edge.
    // Ok sits 200 px from the left, Clear and Help follow at 10 px gaps, and the message panel
    // sits 4 px above Clear.
    String[] constraints =
    { "l_cijena1.top=form.top+20", "l_cijena1.left=form.left+20", "w_cijena1.top=l_cijena1.top", "w_cijena1.left=l_cijena1.right+20", 
    		"Cliste.top=l_cijena1.top", "Cliste.left=w_cijena1.right+20", "Cliste.right=form.right-10",  
    		"por.bottom=wcancel.top-4", "por.hcenter=form.hcenter", 
    		"wok.bottom=form.bottom-8", "wok.left=form.left+200", "wcancel.bottom=wok.bottom", "wcancel.top=wok.top", "wcancel.left=wok.right+10", 
    		"whelp.bottom=wok.bottom", "whelp.top=wok.top", "whelp.left=wcancel.right+10" };

    XmFormLayout mfm = new XmFormLayout(constraints);
    mfm.setDebug(false);
    textControlsPane.setLayout(mfm);

    textControlsPane.setPreferredSize(new Dimension(300, 300));

    // These names must match the keys used in the constraints for the layout to place them.
    textControlsPane.add("l_cijena1", w_cijena1Label);
    textControlsPane.add("w_cijena1", w_cijena1);
    textControlsPane.add("Cliste", Cliste);
    textControlsPane.add("por", por);
    textControlsPane.add("wcancel", wcancel);
    textControlsPane.add("whelp", whelp);
    textControlsPane.add("wok", wok);
    
    setContentPane(textControlsPane);
  }

  
  
  /**
   * Required by ActionListener; each button built in the constructor has its own listener.
   */
  public void actionPerformed(ActionEvent e)
  {

  }

  /**
   * Fills the static w_lindi from column 5 of the third tchk row for this company and program
   * 'Mp25p01', ordered by the first three columns. Errors are printed and true is returned in
   * every case.
   */
  private boolean read_chk()
  {
    try
    {
      String sql = "select * from tchk where  poduzece     = ? " + 
      " and program  = 'Mp25p01' " +
      " order by 1,2,3 ";

      PreparedStatement stmt_read = con.prepareStatement(sql);
      // p_poduzece must be numeric after trimming, e.g. "12 " gives 12; anything else throws and
      // is caught below.
      stmt_read.setLong(1, Long.parseLong(p_poduzece.trim()));
      ResultSet rs = stmt_read.executeQuery();
      // preskoci prva dva retka, vrijednost je u trecem
      rs.next();
      rs.next();
      // With fewer than three rows this is false and w_lindi keeps its previous value, 0 if never
      // set.
      if (rs.next())
      {
    	  w_lindi = Integer.parseInt(rs.getString(5));
      }
      rs.close();
      stmt_read.close();
    } catch (Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    return true;
  }

  /**
   * Resets the p_* fields from args, loads settings and opens the shared connection. Then it
   * builds and shows a new dialog instance, so the instance this runs on is never displayed.
   */
  public void main_1( String args[], final JFormattedTextField w_nazcije2) throws ParseException
  {
    p_poduzece      = args[0];
    p_nivo          = args[1];
    p_skladiste     = args[2];
    p_trgovina      = args[3];
    p_godina        = args[4];
    p_status        = args[5];

    p_operater      = args[6];
    
    
    try
    {
      IniXml.IniXml();
    } catch (Exception ep)
    {
      ep.printStackTrace();
    }
    // A key missing from the settings yields the text "N/A".
    helpDirectory      = IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory  = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory       = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath        = IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver           = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl              = IniXml.opcije.get("dbUrl", "N/A");
    dbUser             = IniXml.opcije.get("dbUser", "N/A");
    dbPassword         = IniXml.opcije.get("dbPassword", "N/A");
    // No separator is added, so pdfDirectory "/pdf/" gives "/pdf/Rekapitulacija primki.pdf" and
    // the directory needs its trailing separator.
    sNameOfPdf         = pdfDirectory + naziv_cjenika + ".pdf";

    try
    {
      
      String databaseDriverName = dbDriver;
      // If loading the driver or connecting fails, the error is printed and con keeps its earlier
      // value, null on the first run. read_chk then fails and prints too, but the dialog still
      // opens.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

    } catch (Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    
    read_chk();

    // helpDirectory is copied afterwards because the constructor leaves it empty, and the Help
    // button reads it from the shown instance.
    frame = new Mp48p02_2(args,w_nazcije2);
    ((Mp48p02_2) frame).helpDirectory = helpDirectory;

    // Closing the window ends the shared connection, just as a valid Ok does.
    frame.addWindowListener(new WindowAdapter()
    {
      public void windowClosing(WindowEvent e)
      {
        try
        {
          con.close();
        } catch (Exception sqle)
        {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }
      }
    });
    frame.setVisible(true);

  }

  /**
   * The constructor runs here and again inside main_1, so the dialog is built twice and only the
   * second build is shown.
   */
  public static void main(String args[], final JFormattedTextField w_nazcije) throws ParseException
  {
    Mp48p02_2 m = new Mp48p02_2(args,w_nazcije);
    m.main_1(args,w_nazcije);

   }
}
