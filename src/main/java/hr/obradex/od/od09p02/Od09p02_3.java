/*
 * Shows one row of the tdopsat table, keyed by company, hour type and contribution code, in
 * read-only fields and deletes it when OK is pressed. main stores the first seven arguments in
 * static fields, loads settings through IniXml and opens the shared JDBC connection con. It then
 * builds the frame, whose constructor reads arguments 7 and 8 as the two codes and loads the
 * stored amount. The OK handler runs ctrl_all, which checks the codes against tvrsat and tdoprino,
 * then ins_data, which deletes the row inside a manual transaction before Od09p02.pomrefresh is
 * called. Because the constructor queries con and binds p_poduzece, main must set both before
 * creating the frame.
 */
package hr.obradex.od.od09p02;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tdoprino_Combo;
import hr.obradex.util.Tvrsat_Combo;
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
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Od09p02_3 extends MyJFrame implements ActionListener {
 /**
  * Set up in the constructor as an integer format with grouping separators turned off.
  */
 private java.text.NumberFormat cijeli_brojevi;  

 /**
  * Base name of the help document; the help button opens helpDirectory + "/" + this name + ".pdf".
  */
 public static String w_prghelp = "Od09p02_3" ;
 public static String helpDirectory ="" ;
 public static String databaseDirectory ="" ;
 public static String sNameOfPdf = "";
 public static String acrobatpath   = "";
 public static String pdfDirectory  = "";
 /**
  * main fills these four connection settings from the IniXml options, with "N/A" when a key is
  * absent.
  */
 public static String dbDriver   = "";
 public static String dbUrl      = "";
 public static String dbUser     = "";
 public static String dbPassword = "";
 /**
  * Shared by the constructor, ctrl_all and ins_data; the OK handler switches its auto-commit mode,
  * and the window-closing listener closes it.
  */
 public static Connection con ; 
 /**
  * Set from args[0] in main and bound as the first parameter of every query here; both combos also
  * receive it.
  */
 public static String p_poduzece  = "0";
 public static String p_nivo      = "0";
 public static String p_skladiste = "0";
 public static String p_trgovina  = "0";
 public static String p_godina    = "0";
 public static String p_status    = "0";
 public static String p_operater  = ""; 

	/**
	 * Status line below the fields: dark green for success, red for lookup failures.
	 */
	JLabel poruka;

   public String werrmsg = "" ;

   /**
    * The text of these three fields is bound directly as SQL parameters, so what they display is
    * what the queries match against.
    */
   public JFormattedTextField w_sifdop;
   public JFormattedTextField w_sifvrsat;
   public JFormattedTextField w_razlika;

/**
 * args needs at least nine entries, because indexes 7 and 8 are parsed; a non-numeric value there
 * throws NumberFormatException out of the constructor.
 */
public Od09p02_3(String args[]) {

        super.setTitle("Brisanje doprinosa po satima");
        setSize( 550,240);
        Fun.center(this);
	
	
	cijeli_brojevi     = NumberFormat.getIntegerInstance();
        cijeli_brojevi.setGroupingUsed(false);

        // "##0" shows whole numbers, while "##0.000" shows three decimals, so an amount of 12.5
        // displays as 12.500.
        DecimalFormat f_sifdop  = new DecimalFormat("##0");
        DecimalFormat f_razlika = new DecimalFormat("##0.000");

        w_sifdop   = new JFormattedTextField(f_sifdop);
        w_sifvrsat = new JFormattedTextField(f_sifdop);
        w_razlika  = new JFormattedTextField(f_razlika);
      	
     	w_sifdop.setValue(new Integer(0));
     	w_sifvrsat.setValue(new Integer(0));
     	w_razlika .setValue(new Double(0.));

       	Tvrsat_Combo Cvrsat     = new Tvrsat_Combo(w_sifvrsat, 25, p_poduzece);
       	Tdoprino_Combo Cdoprino = new Tdoprino_Combo(w_sifdop, 25, p_poduzece);

        JLabel   l_sifdop  = new JLabel(Fun.Convert( "Šifra doprinosa"        ));
        JLabel   l_sifvrsat= new JLabel(Fun.Convert( "Vrsta sati "            ));
        JLabel   l_razlika = new JLabel(Fun.Convert( "Iznos doprinosa"        ));

	l_sifdop  .setLabelFor(w_sifdop)  ;
	l_sifvrsat.setLabelFor(w_sifvrsat);
	l_razlika .setLabelFor(w_razlika) ;

	w_sifdop  .setToolTipText(Fun.Convert("Šifra doprinosa")) ;
	w_sifvrsat.setToolTipText(Fun.Convert("Vrsta sati")) ;
	w_razlika .setToolTipText(Fun.Convert("Isnos doprinosa")) ;

	 // Replaces the zero defaults with the codes of the row to delete; for example, args[7] = "3"
	 // makes the hour-type text "3", which the query below then binds.
	 w_sifvrsat.setValue(new Integer(Integer.parseInt(args[ 7])));
	 w_sifdop  .setValue(new Integer(Integer.parseInt(args[ 8])));

// read from database;

          try
     	{
 	    // Matches on all three key columns, and only the first returned row is used for the
 	    // amount.
 	    String sql=" select         t1.poduzece "+
   	               ", t1.sifvrsat "+
  	               ", t1.sifdop   "+
  	               ", t1.razlika  "+
              "    from tdopsat t1 where                t1.poduzece = ? " +
	      "  and   t1.sifvrsat = ? " +
	      "  and   t1.sifdop   = ? " +
	      " order by t1.poduzece,t1.sifdop";

            PreparedStatement stmt_read  = con.prepareStatement(sql);
            stmt_read.setString(1, p_poduzece);
            stmt_read.setString(2, w_sifvrsat.getText());
            stmt_read.setString(3, w_sifdop.getText());
            ResultSet rs = stmt_read.executeQuery();
            // When the row exists its amount is shown; otherwise a red message is set on the
            // status line.
            if ( rs.next()) {
	     w_razlika.setValue(new Double(rs.getDouble("razlika")));
	   }else{
	     poruka.setForeground(Color.red);
 	     poruka.setText(Fun.Convert("Podaci misteriozno nestali !!!)) "));
	   }
	   rs.close();
           stmt_read.close();

            }
            catch(Exception sqle)
            {
                sqle.printStackTrace();
                System.out.println( sqle.getMessage() );
            }

        // All fields are locked because the screen only confirms deletion of the loaded row and
        // must not let the key change.
        w_sifdop   .setEditable(false);
        w_sifvrsat .setEditable(false);
        w_razlika  .setEditable(false);
     
  	
	// The first child of each combo is disabled as well, so no other code can be picked through
	// the combo.
	Cvrsat    .getComponent(0).setEnabled(false);
 	Cdoprino  .getComponent(0).setEnabled(false);

	w_sifdop   .setColumns(2);
	w_sifvrsat .setColumns(2);
	w_razlika  .setColumns(4);
	  
	w_sifvrsat .requestFocus();

         // kontrole  
         poruka    	   = new JLabel(" "); 
         poruka.setHorizontalAlignment( JLabel.CENTER );
         poruka.setForeground(Color.green.darker());
 
         JPanel textControlsPane = new JPanel();

 	// Declared final so the anonymous OK listener can disable the button after a successful
 	// commit.
 	final JButton	wok = new JButton("OK");
         final JButton	wcancel = new JButton(Fun.Convert("Clear"));
	 JButton	whelp   = new JButton(Fun.Convert("Pomo}"));

wok     .setMnemonic(KeyEvent.VK_O);
wcancel .setMnemonic(KeyEvent.VK_C);
whelp   .setMnemonic(KeyEvent.VK_H);

// Validation comes first; the delete is attempted only when ctrl_all returns true.
wok    .addActionListener(new ActionListener()
                                {
                                            public void actionPerformed(ActionEvent e) {        
           				    poruka.setText(" "); 
         				    if (ctrl_all() ){
    				            try
                                            {
                                               // Auto-commit is turned off so that the delete is
                                               // either committed or rolled back as one unit.
                                               con.setAutoCommit(false);
                                               // ins_data reports SQL failure by returning false;
                                               // throwing here sends that case to the rollback
                                               // branch.
                                               if (! ins_data() ) throw new Exception(" Greska kod dodavanja !!");
                                               con.commit();
                                                 // Disabling OK after the commit keeps the same
                                                 // deletion from being sent again.
                                                 wok.setEnabled(false);
                                            }
                                            catch (Exception sqle ) {
                                              try {
                                                 con.rollback();
                                                 con.setAutoCommit(true);
 	                                         System.out.println( "rollback" );	 
   	                                         Fun.ErrDialog(null, sqle.getLocalizedMessage() );
     			                      } catch (Exception e1){}
                                             }
                                            // Auto-commit is restored on both the success and the
                                            // failure path.
                                            try {
                                               con.setAutoCommit(true);
                                            } catch (Exception e1){}
                                          // The parent screen is refreshed whenever validation
                                          // passed, whether or not the delete succeeded.
                                          Od09p02.pomrefresh();
	                                  }
                                 }
        });
// After Clear the contribution code reads "0", so a later OK press stops in ctrl_all with the
// required-code message.
wcancel.addActionListener(new ActionListener()
                                {
                                            public void actionPerformed(ActionEvent e) {        
				         clear_data();	
                                 }
        });
// The help PDF path is passed to Fun.run as a one-element array, and errors are only printed.
whelp.addActionListener(new ActionListener() {
                                public void actionPerformed( ActionEvent event) {
                                        String  ppp[]= new String[1];
                                        ppp[0] = helpDirectory+"/"+w_prghelp+".pdf";

                                        try{
                                          Fun.run(ppp);
                                        }catch (Exception e)
                                        {
                                        e.printStackTrace();
                                        }


                                }
        });

	 JPanel por = new JPanel();
	 por.setLayout(new GridLayout());
	 por.add(poruka);
	 por.setPreferredSize(new Dimension(590, 20));

	// XmFormLayout rules keyed by the names used in the add calls below. Every value field starts
	// 20 px right of l_razlika and every combo 20 px right of w_razlika, so the rows share
	// columns. The buttons sit 8 px above the bottom edge, with OK's right edge 20 px left of the
	// centre line.
	String constraints[] = {
                            "l_sifvrsat.top=form.top+30",
                            "l_sifvrsat.left=form.left+20",
                     "w_sifvrsat.top=l_sifvrsat.top",
                     "w_sifvrsat.left=l_razlika.right+20",
                      "Cvrsat.top=l_sifvrsat.top",
                      "Cvrsat.left=w_razlika.right+20",

                            "l_sifdop.top=l_sifvrsat.bottom+10",
                            "l_sifdop.left=form.left+20",
                     "w_sifdop.top=l_sifdop.top",
                     "w_sifdop.left=l_razlika.right+20",
                      "Cdoprino.top=l_sifdop.top",
                      "Cdoprino.left=w_razlika.right+20",

                            "l_razlika.top=l_sifdop.bottom+10",
                            "l_razlika.left=form.left+20",
                     "w_razlika.top=l_razlika.top",
                     "w_razlika.left=l_razlika.right+20",

			   "por.bottom=wcancel.top-4",
			   "por.hcenter=form.hcenter",

                           "wok.bottom=form.bottom-8",
                           "wok.right=form.hcenter-20",

                  "wcancel.bottom=wok.bottom",
                           "wcancel.top=wok.top",
                          "wcancel.left=wok.right+4",

		      "whelp.bottom=wcancel.bottom",
		               "whelp.top=wcancel.top",
		              "whelp.left=wcancel.right+4"

                    };

	    XmFormLayout mfm = new XmFormLayout(constraints);
            mfm.setDebug(false);

        textControlsPane.setLayout(mfm);
        textControlsPane.setPreferredSize(new Dimension(300, 300));

        // Each name given here must match a name used in the constraint strings for the layout to
        // place the component.
        textControlsPane.add( "l_sifvrsat", l_sifvrsat);
        textControlsPane.add( "w_sifvrsat", w_sifvrsat);
        textControlsPane.add( "l_sifdop", l_sifdop);
        textControlsPane.add( "w_sifdop", w_sifdop);
        textControlsPane.add( "l_razlika", l_razlika);
        textControlsPane.add( "w_razlika", w_razlika);
        textControlsPane.add( "Cvrsat", Cvrsat);
        textControlsPane.add( "Cdoprino", Cdoprino);

        textControlsPane.add("por", por);

        textControlsPane.add( "wcancel", wcancel );
        textControlsPane.add( "whelp", whelp );
        textControlsPane.add( "wok", wok );


		setContentPane(textControlsPane);
	}

 /**
  * Required by ActionListener, but the buttons use their own anonymous listeners, so this stays
  * empty.
  */
 public void actionPerformed(ActionEvent e) {
 }

/**
 * Resets all three fields to zero and always returns true.
 */
private boolean clear_data()
{
     	
     	
     	 w_sifdop.setValue(new Integer(0));
     	 w_sifvrsat.setValue(new Integer(0));
     	 w_razlika .setValue(new Double(0.));
     	 w_sifvrsat.requestFocus();

return true;

}

/**
 * Returns false, with focus and a message set, when the contribution code is zero or either code
 * is missing from its lookup table. An exception in either query is printed and checking goes on,
 * so a database error still lets it return true.
 */
private boolean ctrl_all()
{


   // The trimmed text is parsed; for example, "0" stops here before any query runs.
   if ( (Integer.parseInt(w_sifdop.getText().trim())==0) ){
             w_sifdop.requestFocus();
            poruka.setText(Fun.Convert("Unos šifre doprinosa je obavezan ! ")) ; 
	   return false;
  }

 	


// tvrsat 
            try
     	{
 	    // The hour type must exist in tvrsat for the current company.
 	    String sql="select * from tvrsat where      poduzece = ? and  sifvrsat = ?";
            PreparedStatement stmt_read  = con.prepareStatement(sql);
            stmt_read.setString(1, p_poduzece);
            stmt_read.setString(2, w_sifvrsat.getText());
            ResultSet rs = stmt_read.executeQuery();
            if ( ! rs.next()) {
	     w_sifdop.requestFocus();
             poruka.setForeground(Color.red);
             poruka.setText(Fun.Convert("Doprinos ne postoji ! ")) ; 
	     rs.close();
             stmt_read.close();
	     return false;
            }

            }
            catch(Exception sqle)
            {
                sqle.printStackTrace();
                System.out.println( sqle.getMessage() );
            }

   // doprinosi
            try
     	{
 	    // The contribution code must exist in tdoprino for the current company.
 	    String sql="select * from tdoprino where      poduzece = ? and  sifdop   = ?";
            PreparedStatement stmt_read  = con.prepareStatement(sql);
            stmt_read.setString(1, p_poduzece);
            stmt_read.setString(2, w_sifdop.getText());
            ResultSet rs = stmt_read.executeQuery();
            if ( ! rs.next()) {
	     w_sifdop.requestFocus();
             poruka.setForeground(Color.red);
             poruka.setText(Fun.Convert("Doprinos ne postoji ! ")) ; 
	     rs.close();
             stmt_read.close();
	     return false;
            }
	    rs.close();
            stmt_read.close();

            }
            catch(Exception sqle)
            {
                sqle.printStackTrace();
                System.out.println( sqle.getMessage() );
            }
   // Reached when both lookups found a row or when a query threw.
   return true;   
}

/**
 * Deletes the matching tdopsat rows using the caller's connection, so the commit or rollback
 * happens in the OK handler.
 */
private boolean ins_data()
{



// delete

  try
    {
	String sql = "delete from tdopsat    "+ 
  	             "where      poduzece = ? " +
	             " and  sifvrsat = ? " +
		     " and  sifdop   = ? ";


          PreparedStatement stmt = con.prepareStatement(sql);
          stmt.setString(1, p_poduzece);
          stmt.setString(2, w_sifvrsat.getText());
          stmt.setString(3, w_sifdop.getText());
	  // The update count is ignored, so the method also reports success when no row matched.
	  stmt.executeUpdate();
          stmt.close();

          poruka.setForeground(Color.green.darker());
          poruka.setText("Podaci brisani !");
    	    return true;  
    }
    catch(Exception sqle)
    {
	sqle.printStackTrace();
        System.out.println( sqle.getMessage() );
        
        // A false result makes the OK handler roll back and show an error dialog.
        return false;
    }

}

    /**
     * Expected argument order: company, level, warehouse, shop, year, status, operator, then hour
     * type and contribution code at indexes 7 and 8 for the constructor.
     */
    public static void main(String  args[]) {
// args   
  p_poduzece  = args[0];
  p_nivo      = args[1];
  p_skladiste = args[2];
  p_trgovina  = args[3];
  p_godina    = args[4];
  p_status    = args[5];
  p_operater  = args[6];

 
        //read  desktop ini file
        try {
              // Loads the desktop settings; if this fails the error is printed and the lookups
              // below fall back to "N/A".
              IniXml.IniXml();
        } catch(Exception ep) { ep.printStackTrace();}

        helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A") ;
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A") ;
        pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A") ;
        acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A") ;

        dbDriver   = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl      = IniXml.opcije.get("dbUrl", "N/A");
        dbUser     = IniXml.opcije.get("dbUser", "N/A");
        dbPassword = IniXml.opcije.get("dbPassword", "N/A");

        try
        {
                String databaseDriverName = dbDriver;

                // Loads the configured driver class by name before asking DriverManager for a
                // connection; on failure con stays unset.
                Class.forName (databaseDriverName).newInstance();
                con = DriverManager.getConnection (dbUrl,dbUser,dbPassword);
        } 
        catch(Exception sqle)
        {
                sqle.printStackTrace();
                System.out.println( sqle.getMessage() );
        }

   
        // Created only after the connection attempt, because the constructor queries con to load
        // the amount.
        JFrame frame = new Od09p02_3(args) ;
        // Closes the shared connection when the user closes the window.
        frame.addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent e) {
	        try
                {
                   con.close();
                } 
                catch (Exception sqle)
                { 
                   sqle.printStackTrace();
                   System.out.println(sqle.getMessage());
                }
           }
        });

        frame.setVisible( true );
      }

}
