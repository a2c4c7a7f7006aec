package hr.obradex.ok.ok03p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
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
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/********************************************************************************************************** 
Naziv           : Dijalog za upis parametara za ispis knjige prometa.
----------------------------------------------------------------------------------------------------------
Dijalog za upis parametara za tisak.
 **********************************************************************************************************
 */

public class Ok03p04_1 extends MyJFrame
    implements ActionListener
{

  //Parametri za pomoć
  String w_prghelp            = "Ok03p04_1"; // naziv ovog prg.za help
  String helpDirectory        = ""; // direktorij help-a
  String databaseDirectory    = ""; // direktorij baze podataka
  String sNameOfPdf           = ""; // ime pdf datoteke
  String acrobatpath          = ""; // putanja do programa acrobat reader
  String pdfDirectory         = ""; // direktorij za smještaj pdf datoteka
  String dbDriver             = ""; // vrsta baze podataka
  String dbUrl                = ""; // put do baze podataka
  String dbUser               = ""; // user-name za bazu podataka
  String dbPassword           = ""; // password za bazu podataka
  String dateFormat           = ""; // format za Datume - ako je null  onda je to: dd/MM/yyyy

  Connection con;

  JFrame frame;                 // Ova frame-instanca

  String p_poduzece;            // Poduzece
  String p_nivo;                // Nivo
  String p_skladiste;           // Skladiste
  String p_trgovina;            // Trgovina
  String p_godina;              // Godina
  String p_status;              // Status
  String p_operater;
  String w_filter = "";

  WindowEvent windowClosingEvent;

  protected JLabel poruka;

  String werrmsg;
  
  //  widgeti za unos parametara
  JFormattedTextField w_datumod;
  JFormattedTextField w_datumdo;
  JFormattedTextField w_sifpart;
  Tpartner_Combo Csifpart;
 
  //  widgeti za ekran
  private JCheckBox b_godina;   // samo iz godine za koju je operater prijavljen

//*********************************************************************

  public Ok03p04_1 (String[] args)
   {
   	  super.setTitle("Listanje knjige prometa");
   	  frame           = this;
	  p_poduzece      = "0";
	  p_nivo          = "0";
	  p_skladiste     = "0";
   	  p_trgovina      = "0";
   	  p_godina        = "0";
   	  p_status        = "0";
   	  p_operater      = "";

   	  werrmsg         = " ";
   	  
	  // args must carry at least seven entries (indexes 0 to 6); a shorter array throws
	  // ArrayIndexOutOfBoundsException before any window is built, so the defaults set just above
	  // only matter if this block is removed.
	  p_poduzece      = args[0];
      p_nivo          = args[1];
      p_skladiste     = args[2];
      p_trgovina      = args[3];
      p_godina        = args[4];         // porabljena godina
      p_status        = args[5];
      p_operater      = args[6];

	  // A failed config load is only printed; the lookups below then fall back to their defaults,
	  // so dbDriver becomes "N/A" and the connection attempt fails in turn.
	  try {IniXml.IniXml(); } catch (Exception ep) {ep.printStackTrace();}
	
	  helpDirectory        = IniXml.opcije.get("helpDirectory", "N/A");
      databaseDirectory    = IniXml.opcije.get("databaseDirectory", "N/A");
      pdfDirectory         = IniXml.opcije.get("pdfDirectory", "N/A");
      acrobatpath          = IniXml.opcije.get("acrobatpath", "N/A");
      
      dbDriver             = IniXml.opcije.get("dbDriver", "N/A");
      dbUrl                = IniXml.opcije.get("dbUrl", "N/A");
      dbUser               = IniXml.opcije.get("dbUser", "N/A");
      dbPassword           = IniXml.opcije.get("dbPassword", "N/A");
      // The same pattern drives both date fields, so text typed by the operator must match it, and
      // the report receives the dates in this exact format.
      dateFormat           = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
	 
   	  addWindowListener(new WindowAdapter()
   	   {
	     public void windowClosing(WindowEvent e)
	      { frame.dispose();  }
	     public void windowClosed(WindowEvent e)
	      { try { if (con != null) con.close(); } catch (Exception ex) { ex.printStackTrace(); } }
	   });

	  setSize(500, 200);
	  Fun.center(this);

      // otvaranje baze podataka
      try
      {
    		// instanciranje upravljackog programa
    		String databaseDriverName = dbDriver;
    		// Loading the driver class registers it with DriverManager; on any failure con stays
    		// null and the print button later fails with an exception that is printed and shown.
    		Class.forName(databaseDriverName).newInstance();
    		// instanciranje objekta koji predstavlja konekciju
    		con = DriverManager.getConnection(dbUrl, dbUser, dbPassword );
      }
      catch (Exception sqle)
      {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
      }

      // Whole numbers only, no grouping separator, so a partner code is shown as plain digits.
      DecimalFormat f_sifpart = new DecimalFormat("#####0");
      w_sifpart         = new JFormattedTextField(f_sifpart);

      w_datumod         = new JFormattedTextField(new SimpleDateFormat(dateFormat));
      w_datumdo         = new JFormattedTextField(new SimpleDateFormat(dateFormat));
      b_godina = new JCheckBox();

      // inicijalno postavljanje datuma gore i dole
      PostaviDatume(w_datumod, w_datumdo); 

      //View Labels 
      JLabel l_datumod = new JLabel(Fun.Convert("Od datuma"));
      JLabel l_datumdo = new JLabel(Fun.Convert("Do datuma"));
      JLabel l_godina  = new JLabel("Podaci samo iz godine prijave");
   
      // povezivanje labela i text fielda
      l_datumod.setLabelFor(w_datumod);
      l_datumdo.setLabelFor(w_datumdo);
      l_godina.setLabelFor(b_godina);

      w_datumod.setToolTipText(Fun.Convert("Datum DVO od kojeg se lista "));
      w_datumdo.setToolTipText(Fun.Convert("Datum DVO do kojeg se lista "));
      b_godina .setToolTipText("Da li prikazati sve podatke ili samo one iz godine za koju smo se prijavili?"        );

      w_datumod.setColumns(6);
      w_datumdo.setColumns(6);
      
      // Checked by default, so unless the operator clears it the report is limited to the year of
      // login.
      b_godina.setSelected(true);
      
      poruka = new JLabel("                                       ");
      poruka.setHorizontalAlignment(JLabel.CENTER);
      poruka.setForeground(Color.green.darker());
      poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

      JPanel por  = new JPanel();
      por.setLayout(new GridLayout());
      por.add(poruka);
      por.setPreferredSize(new Dimension(360, 20));

      JButton wstampa = new JButton(Fun.Convert("Štampa"));
      JButton wizlaz  = new JButton(Fun.Convert("Izlaz"));
      JButton whelp   = new JButton(Fun.Convert("Pomoć"));
      
      whelp.setMnemonic(KeyEvent.VK_P);
      wizlaz.setMnemonic(KeyEvent.VK_I);
      wstampa.setMnemonic(KeyEvent.VK_T);
      
      // Define a JPanel and put the UI components on the panel.
      JPanel textControlsPane = new JPanel();

      // Each string binds one edge or centre of a named component to another component or to the
      // form; the names must match the keys passed to add below, or the constraint has nothing to
      // attach to.
      String[] constraints =
      {
          "l_datumod.top=form.top+40",                 
          "l_datumod.left=form.left+40",      
          "w_datumod.vcenter=l_datumod.vcenter",
          "w_datumod.left=l_datumod.right+8",
                     
          "l_datumdo.vcenter=l_datumod.vcenter",
          "l_datumdo.left=form.hcenter+20",    
          "w_datumdo.vcenter=l_datumdo.vcenter",
          "w_datumdo.left=l_datumdo.right+8",

          "l_godina.vcenter=l_datumod.bottom+30",
          "l_godina.left=l_datumod.left",
          "b_godina.vcenter=l_godina.vcenter",
          "b_godina.left=l_godina.right+16",
                    
          "por.bottom=wizlaz.top-4",
          "por.hcenter=form.hcenter",
    	   
          "wizlaz.bottom=form.bottom-8",
          "wizlaz.hcenter=form.hcenter",
          
          "wstampa.bottom=wizlaz.bottom",
          "wstampa.top=wizlaz.top",
          "wstampa.right=wizlaz.left-4",
          
          "whelp.bottom=wizlaz.bottom",
          "whelp.top=wizlaz.top",
          "whelp.left=wizlaz.right+4"
      };

      // Create the layout object and set the pane's layout,
      // specifying the constraint strings.
      XmFormLayout mfm = new XmFormLayout(constraints);
      
      // Set the layout before adding components so each add call hands its name to XmFormLayout.
      textControlsPane.setLayout(mfm);
      
      // Add the UI components.
      textControlsPane.add("l_datumod",  l_datumod);
      textControlsPane.add("w_datumod",  w_datumod);
      
      textControlsPane.add("l_datumdo",  l_datumdo);
      textControlsPane.add("w_datumdo",  w_datumdo);
      
      textControlsPane.add("l_godina" ,  l_godina);
      textControlsPane.add("b_godina" ,  b_godina);
      textControlsPane.add("por"      ,  por);
      textControlsPane.add("wstampa"  ,  wstampa);
      textControlsPane.add("wizlaz"   ,  wizlaz);
      textControlsPane.add("whelp"    ,  whelp);
      
      //Add listener to command
      wstampa.addActionListener
      (
       new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // Thirteen slots are passed to the report; slot 10 is never filled here and stays
                // an empty string, so the receiver must accept it empty.
                String[] par =  {"", "", "", "", "", "", "", "", "", "", "", "", ""};
                par[0] = p_poduzece;
                par[1] = p_nivo;
                par[2] = p_skladiste;
                par[3] = p_trgovina;
                par[4] = p_godina;
                par[5] = p_status;
                // Tells the report program which dialog called it.
                par[6] = "Ok03p04_1"; // ovaj poziva novi

                try
                {
                    par[7] = p_operater;
                    // Passed as raw text, so whatever the field shows is sent even if it was never
                    // committed as a valid date.
                    par[8] = w_datumod.getText(); // datum DVO od kojeg se lista
                    par[9] = w_datumdo.getText(); // datum DVO do kojeg se lista
                    // da li izabrani period lista samo iz godine za koju je operater prijavljen?
                    if(b_godina.isSelected()) par[11] = "1";
                    else                      par[11] = "0";
                    
                    // nadi naziv partnera
                    String sql = "SELECT NAZPART1 "
                    	+ "    FROM TPARTNER T1, TRADNJA T2 "
                    	+ "WHERE T2.PODUZECE = ?   AND T1.PODUZECE = T2.PODUZECE "
                    	+ "   AND T1.SIFPART  = T2.SIFPART";
                    PreparedStatement stmt = con.prepareStatement(sql);
                    // p_poduzece must be numeric after trimming, or a NumberFormatException ends
                    // up in the generic catch and no report opens.
                    stmt.setLong(1, Long.parseLong(p_poduzece.trim()));
                    ResultSet rs = stmt.executeQuery();
                    // Fallback text used when the join finds no partner; with several matching
                    // rows only the first is used.
                    par[12] = "Nema naziva partnera";
                    if (rs.next()) par[12] = Fun.myGetString(rs, "NAZPART1");
                    rs.close ();
                    stmt.close();
                    
                    Ok03p04_2 myprg = new Ok03p04_2();
                    // The report runs in-process through its main method, using the same argument
                    // layout.
                    myprg.main(par);

                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("          "));
                }
                catch (BMException ep)
                {
                    // BMException messages go to the operator in a dialog; other exceptions are
                    // printed and also shown in a dialog.
                    Fun.ErrDialog(frame,ep.getMessage());
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                    Fun.ErrDialog(frame, ex.toString());
                }
            }
        }
      );  //  wstampa.addActionListener
 
      //Add listener to exit
      wizlaz.addActionListener
      (
          new ActionListener()
          {
              public void actionPerformed(ActionEvent e)
              { 
            	  setVisible(false); 
            	  dispose();
              }
          }
      );
      
      whelp.addActionListener
      (
    		new java.awt.event.ActionListener() 
    		{
    			public void actionPerformed( java.awt.event.ActionEvent A )
    			{
    				String[] ppp = new String[1];
    				// Help is a PDF named after this dialog, e.g. helpDirectory "/help" gives
    				// "/help/Ok03p04_1.pdf".
    				ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";

    				try
    				{
    					Fun.run( ppp ); 
    				}
    				catch (java.lang.Exception exc)
    				{
    					exc.printStackTrace();
    				}
    			}
    	      }
      );
 
      setContentPane(textControlsPane);
      // This final size replaces the 500x200 set earlier, so the form is centred again.
      setSize(450, 250);
      Fun.center(this);
	  setVisible(true);
   };
   
   public void actionPerformed(ActionEvent e) 
   {
  }
   
   /**
    * Fills the date fields with 1 January of the current year through today, both keeping the
    * current time of day.
    */
   private void PostaviDatume(JFormattedTextField dod, JFormattedTextField ddo)
   {
	  Date o_od = new Date(); // Date obuhvaća i Time !!!!
	  Date o_do = new Date(); // Date obuhvaća i Time !!!!
      GregorianCalendar gc = new GregorianCalendar();

	  try 
	  {
       gc.setTime(o_od);
       // Day is set before month; either order gives 1 January, because both fields are fixed.
       gc.set(Calendar.DAY_OF_MONTH, 1);
       gc.set(Calendar.MONTH, 0);
       o_od.setTime(gc.getTimeInMillis());
      
      	// sve uvezano na default vrijednosti datuma
 		// od: postavljam prvi dan u godini
 		// do: danas
         
       dod.setValue(new Date(o_od.getTime()));
       // Fresh Date copies keep each field independent of the locals above.
       ddo.setValue(new Date(o_do.getTime()));
	  }
      catch (Exception sqle)
      { 
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
      }
   }
   
   public static void main(String[] args) 
   { 
     try 
      { 
        Ok03p04_1 tf = new Ok03p04_1(args); 
        // The stored event is never dispatched in this class.
        tf.windowClosingEvent = new WindowEvent(tf, WindowEvent.WINDOW_CLOSING);  
        tf.setVisible(true); 
      }
     catch (Exception e) 
      { e.printStackTrace();
        System.out.println("Error in main");
        return;
      }
   }
};
