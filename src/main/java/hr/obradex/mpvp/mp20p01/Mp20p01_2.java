/*
 * Swing form that edits the description and status of one row of the tchk table, identified by
 * company, program and sequence number. main loads connection settings through IniXml and opens
 * the shared static JDBC connection con before building the frame, because the constructor queries
 * the table through con. The constructor takes the key from its arguments and reads the row once
 * to fill the form. It makes the key fields read-only and locks the whole form when the row's
 * kontrola value is above 2. The OK button runs mje_slog, which checks that the row still exists
 * and updates it; on a true result the button asks Mp20p01 to refresh, and closing the window
 * closes the connection.
 */
package hr.obradex.mpvp.mp20p01;

import hr.obradex.util.Fun;
import hr.obradex.util.FunDialog;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 * Top-level window whose state is shared between the constructor, the button listeners and
 * mje_slog through these fields. Configuration and connection are static so that main can set them
 * before the constructor runs.
 */
public class Mp20p01_2 extends MyJFrame implements ActionListener

{
	/**
	 * Integer format without grouping, so a company code such as 1234 is shown as "1234" rather
	 * than "1,234".
	 */
	private NumberFormat cijeli_brojevi;

	// ***************************************** Strartna konfiguracija

	public static String w_prghelp = "Mp20p01_2";		// Ime Help programa

	public static String helpDirectory = "";			// Direktorij Help fileova
	public static String databaseDirectory = "";		// Direktorij baze

	public static String sNameOfPdf = "";
	
	public static String acrobatpath = "";	// Direktorij PDF reader 
	public static String pdfDirectory = "";		// Direktorij PDF fileova	
	
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";
	/**
	 * Single connection used by the constructor's read and by every save. It is opened in main and
	 * closed when the window closes, and it stays null if opening failed.
	 */
	public static Connection con;

	// ***************************************** Parametri

	public static String p_poduzece = "0";              // sifra poduzeca 
    public static String p_nivo = "0";
    public static String p_skladiste = "0";
    public static String p_trgovina = "0";
    public static String p_godina = "0";
	public static String p_status = "0";
	public static String p_operater = "";

		
	protected JLabel poruka;
	public String werrmsg = "";

	public JFormattedTextField w_poduzece;
	public JFormattedTextField w_program;
	public JFormattedTextField w_redni;
	public JFormattedTextField w_opis;
	public JFormattedTextField w_status;
	
	/**
	 * Control level read from the record; a value above 2 locks the form. It stays 0 when no row
	 * is found or the read fails, so the form then stays editable.
	 */
	int  wi_kontrola = 0 ;

	public Mp20p01_2(String[] args) throws java.text.ParseException
	{
        
			super.setTitle("Mijenjanje chk-a");

            // args must hold at least nine entries: 0 to 6 fill these static parameters, and 7 and
            // 8 give the program and sequence number further down. Both queries bind p_poduzece,
            // not the read-only w_poduzece field, as the company key.
            p_poduzece = args[0] ;
            p_nivo = args[1] ;
            p_skladiste= args[2] ;
            p_trgovina= args[3] ;
            p_godina= args[4] ;
            p_status= args[5] ;
            p_operater= args[6] ;
            
            
 			cijeli_brojevi = NumberFormat.getIntegerInstance();
			cijeli_brojevi.setGroupingUsed(false);

			// Definicije formatter-a ***************************************

			MaskFormatter mf_naziv = new MaskFormatter("********************");
            // Each * accepts any character, so these fields hold fixed-length text padded with the
            // mask's placeholder. That is why key text is trimmed before it is bound to a query.
            MaskFormatter mf_naziv250 = new MaskFormatter("**********************************************************************************************************************************************************************************************************************************************************");

			// status shows a plain integer. redni uses ###0 so larger sequence numbers appear
			// without separators, e.g. 1234 as "1234", which keeps getText parseable by
			// Integer.parseInt.
			DecimalFormat status = new DecimalFormat("0");
			DecimalFormat redni = new DecimalFormat("###0");	


				w_poduzece = new JFormattedTextField(cijeli_brojevi);
				w_program = new JFormattedTextField(mf_naziv);
				w_redni = new JFormattedTextField(redni);
				w_opis = new JFormattedTextField(mf_naziv250);
				w_status = new JFormattedTextField(status);

			//----------------------- Inicijaliziraj formatirana polja ------------------------
							   
				w_poduzece.setValue(new Integer(0));
				w_program.setValue(new String(""));
				w_redni.setValue(new Integer(0));
				w_opis.setValue(new String(""));
				w_status.setValue(new Integer(0));

		   // Labels to identify the fields
			JLabel l_poduzece = new JLabel(Fun.Convert("Poduze}e      "));
			JLabel l_program= new JLabel(Fun.Convert("Program       "));
			JLabel l_redni= new JLabel(Fun.Convert("Redni broj    "));
			JLabel l_opis = new JLabel(Fun.Convert("Opis          "));
			JLabel l_status = new JLabel(Fun.Convert("Status        "));

		// -------------- Lijepljenje etikete na odgovarajuća polja -------------------------
						
			l_poduzece.setLabelFor(w_poduzece);
			l_program.setLabelFor(w_program);
			l_redni.setLabelFor(w_redni);
			l_opis.setLabelFor(w_opis);
			l_status.setLabelFor(w_status);
			
		//--------------------- Objasnjenja sta treba upisati u pojedino polje-------------------------
			w_poduzece.setToolTipText(Fun.Convert("[ifra poduze}a za koje radimo"));
			w_program.setToolTipText(Fun.Convert("Program za koje radimo"));
			w_redni.setToolTipText(Fun.Convert("Redni broj za koje radimo"));
			w_opis.setToolTipText(Fun.Convert("Opis statusa"));
			w_status.setToolTipText(Fun.Convert("Status 0-Ne 1-Da "));

		// ------------------------ Zadane vrijednosti  -------------------------------------------
            
			w_poduzece.setValue(new Integer(Integer.parseInt(p_poduzece)));
			// The key comes from the arguments: company from p_poduzece, program from args[7] and
			// sequence number from args[8]. A non-numeric company or sequence number throws out of
			// the constructor before the window is built.
			w_program.setValue(args[7]);
			w_redni.setValue(new Integer(Integer.parseInt(args[8])));

		// --------------------- Tekst o gresci pri usisavanju podataka ----------------------------------------
			
			poruka = new JLabel(" ");
			// Status line for the results of the read and the save: red for errors, dark green
			// after a successful save.
			poruka.setHorizontalAlignment(SwingConstants.CENTER);
			poruka.setForeground(Color.red);
			poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
			
 			// Loads the current description, status and kontrola for the key. Any failure,
 			// including a null con, is caught and only printed, so the form opens with the initial
 			// empty description and status 0, and wi_kontrola stays 0.
 			try
 			   {

  		    	  String sql;

  			      sql="select * from tchk ";
 			      sql=sql+"where ";
 			      sql=sql+" poduzece    "+" = ?";
 			      sql=sql+" and program "+" = ?";
 			      sql=sql+ " and redni   "+" = ?";

 			      PreparedStatement stmt_read = con.prepareStatement(sql);
 			      stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
 			      stmt_read.setString(2, w_program.getText().trim());
 			      // The sequence number is read back from the field's formatted text rather than
 			      // from args[8], so this relies on the redni format producing no grouping
 			      // separators.
 			      stmt_read.setInt(3, Integer.parseInt(w_redni.getText().trim()));
 			 	  ResultSet rs = stmt_read.executeQuery();	 			     
 			      if (rs.next())
 			        {
	
				 	  // kontrola is read by column name, but description and status are read by
				 	  // position as the fourth and fifth columns of select *, so they depend on
				 	  // the table's column order.
				 	  wi_kontrola=Fun.myGetInt(rs,"kontrola");
 			          w_opis.setValue(rs.getString(4));
 			          // The status column is parsed as an integer; a null or non-numeric value
 			          // throws and lands in the catch below.
 			          w_status.setValue(new Integer(Integer.parseInt(rs.getString(5))));
 			        }
 			      else
 			        {
 			          poruka.setForeground(Color.red);
 		              poruka.setText(Fun.Convert("Chk misteriozno nestao :)) "));
 			        }
 			      rs.close();
 			      stmt_read.close();

 			    }
 			    catch (Exception sqle)
 			    {
                 sqle.printStackTrace();
 			     System.out.println(sqle.getMessage());
 			    }

		// Ne moze se mijenjati
		
			w_poduzece.setEditable(false);
			// Only description and status stay editable. The key cannot change because every save
			// looks the row up by the same key text.
			w_program.setEditable(false);
			w_redni.setEditable(false);
			

		//---------------------- Definicije prikazne velicine pojedinog polja ---------------------------------
			w_poduzece.setColumns(5);
			w_program.setColumns(15);
			w_redni.setColumns(5);
			w_opis.setColumns(35);
			w_status.setColumns(5);
		 
			
	     // Lay out the text controls and the labels.***********************************************

		 
		    JPanel textControlsPane = new JPanel();
		    // Two-column grid with labels in column 0 and fields in column 1, rows 0 to 4, all
		    // anchored west with no stretching.
		    GridBagLayout gridbag = new GridBagLayout();
		    GridBagConstraints c = new GridBagConstraints();
		    
		    textControlsPane.setLayout(gridbag);

		  	
		    c.anchor = GridBagConstraints.WEST;
		    c.fill = GridBagConstraints.NONE;
		    c.weightx = 0.0;
		    c.weighty = 0.0;

			

		    c.gridx = 0;						// Postavljanje etiketa na formu
			c.gridy = 0;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(l_poduzece, c);					   
			textControlsPane.add(l_poduzece);

			c.gridx = 0;
			c.gridy = 1;
			c.gridheight = 1;
			gridbag.setConstraints(l_program, c);					   
			textControlsPane.add(l_program);

			c.gridx = 0;
			c.gridy = 2;
			c.gridwidth = 1;
			c.gridheight = 1;

			gridbag.setConstraints(l_redni, c);					   
			textControlsPane.add(l_redni);

			c.gridx = 0;
			c.gridy = 3;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(l_opis, c);					   
			textControlsPane.add(l_opis);

			c.gridx = 0;
			c.gridy = 4;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(l_status, c);					   
			textControlsPane.add(l_status);

			//----------------------------------------------------------------------------

		    c.anchor = GridBagConstraints.WEST;
		    c.gridx = 1;				// Postavljanje polja za upis
			c.gridy = 0;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_poduzece, c);
			textControlsPane.add(w_poduzece);

			c.gridx = 1;
			c.gridy = 1;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_program, c);
			textControlsPane.add(w_program);

			c.gridx = 1;
			c.gridy = 2;
			c.gridwidth = 1;
			c.gridheight = 1;
            gridbag.setConstraints(w_redni, c);
			textControlsPane.add(w_redni);

			c.gridx = 1;
			c.gridy = 3;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_opis, c);
			textControlsPane.add(w_opis);
			
			c.gridx = 1;
			c.gridy = 4;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_status, c);
			textControlsPane.add(w_status);


			c.gridwidth = GridBagConstraints.REMAINDER;
			
	      // crveno labelirno polje (poruka) ispod napravljene forme za upis podataka
			c.anchor = GridBagConstraints.CENTER; //bottom of space
			c.gridx = 0;
			// The message spans the remaining columns at row 14. Rows 5 to 13 hold nothing and
			// GridBagLayout gives empty rows no height, so the message appears directly below the
			// status row.
			c.gridy = 14;
			gridbag.setConstraints(poruka, c);
			textControlsPane.add(poruka);


			textControlsPane.setBorder(
	                    BorderFactory.createCompoundBorder(
	                                    BorderFactory.createTitledBorder(""),
	                                    BorderFactory.createEmptyBorder(5,5,5,5)));
			
			
		    // Left pane holds the text controls.

		    JPanel leftPane = new JPanel();
		    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		    leftPane.setLayout(leftBox);
		    leftPane.add(textControlsPane);
			
			//Create buttons and set up button panel.
		    
		    JPanel buttonPane = new JPanel();

		    JButton wok = new JButton("OK");
			JButton wcancel = new JButton(Fun.Convert("Clear"));
			JButton whelp = new JButton(Fun.Convert("Pomo}"));

			// Alt+O, Alt+C and Alt+H trigger the three buttons.
			wok.setMnemonic(KeyEvent.VK_O);
			wcancel.setMnemonic(KeyEvent.VK_C);
			whelp.setMnemonic(KeyEvent.VK_H);



			wok.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
						// Resets the message line before mje_slog writes its own result.
						poruka.setText(" ");
						// The parent list is refreshed when the save succeeded or no row
						// matched.
						if (mje_slog())
							Mp20p01.pomrefresh();
                                     			
				}
			});

			wcancel.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
						// Clear resets every field, including the read-only key fields. A
						// following OK therefore looks the row up by the cleared key values rather
						// than by the loaded ones.
						clear_data();
				}
			});

			whelp.addActionListener(new ActionListener()
			{
                public void actionPerformed (ActionEvent event)
				{
	
				// The help path is the configured help directory plus the program name with .pdf,
				// handed to Fun.run as a one-element array; a failure is only printed.
				String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"}				;
			
    		    try {
						
						Fun.run(ppp);
    		  
    		       }
						catch (Exception e) {
						e.printStackTrace();

    		    }

                }
			});


				buttonPane.add(wok);
				buttonPane.add(wcancel);
				buttonPane.add(whelp);
				
				BoxLayout buttonBox = new BoxLayout(buttonPane, BoxLayout.X_AXIS);
				buttonPane.setLayout(buttonBox);
				
				
			// Locks the form when the record's control level is above 2: kontrola 3 disables OK
			// and all fields, while 2 leaves the form editable. This check runs after the read, so
			// a missing row or failed read, which leave wi_kontrola at 0, never locks the form.
			if (wi_kontrola > 2)
			{
				w_poduzece.setEditable(false);
				w_program.setEditable(false);
				w_redni.setEditable(false);
				w_opis.setEditable(false);
				w_status.setEditable(false);
				wok.setEnabled(false);

				String ppp = "Stavka ima status  "+wi_kontrola+"  ! \n" 
                            +  "Status je zabranjeno mjenjati ! "   ;
				// The warning dialog receives the connection and the original arguments. It is
				// called inside the constructor, before main packs and shows this frame.
				FunDialog.DaNe_Poruka_Dialog(null, ppp,con,args);
				
               

			}

			//Put everything together.
			JPanel contentPane = new JPanel();
			BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
			contentPane.setLayout(box);
			contentPane.add(leftPane);
			contentPane.add(buttonPane);
			setContentPane(contentPane);
			
		}
	/**
	 * Required by the ActionListener interface; the buttons use their own anonymous listeners
	 * instead.
	 */
	@Override
	public void actionPerformed(ActionEvent e)
	{
		
	}


		
//**********************************************************************************************

	private boolean clear_data()
	{
		
			// Resets each field to the same empty values the constructor starts from, then focuses
			// the program field. The result is always true, and the Clear button ignores it.
			w_poduzece.setValue(new Integer(0));
			w_program.setValue(new String(""));
			w_redni.setValue(new Integer(0));
			w_opis.setValue(new String(""));
			w_status.setValue(new Integer(0));
			w_program.requestFocus();
		
		return true;
	}

//********************************************************************************************
// Mijenjanje opisa i statusa postojeceg chk sloga
private boolean mje_slog()
{
	 // Returns false only when an exception occurs. A missing row sets a red message but still
	 // returns true, which is why the OK handler refreshes the parent in that case too. The update
	 // is prepared first, and then the same key is read to confirm the row exists before the
	 // update runs.
	 try
   {
		     PreparedStatement  stmt;
 		  	  		 
     	  	  stmt = con.prepareStatement(
     		 
             "update tchk  "                                            

    
	+"set "		
       +"opis" +  " = ? "
       +" , status" +  " = ?   "
     
       
         	+ "where            "
	        +   " poduzece" +  " = ? "
	        +   " and program" + "  = ? "
	        +   "and redni    " +   "  = ? "          
     	   
         );
     	  	       
     	
      	  String sql;
	      sql="select * from tchk ";
	      sql=sql+"where ";
	      sql=sql+" poduzece    "+" = ?";
	      sql=sql+" and program "+" = ?";
	      sql=sql+ " and redni   "+" = ?";

	      PreparedStatement stmt_read = con.prepareStatement(sql);
	      // Same key binding as the constructor's read: company from p_poduzece, and program and
	      // sequence number from the trimmed field text.
	      stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
	      stmt_read.setString(2, w_program.getText().trim());
	      stmt_read.setInt(3, Integer.parseInt(w_redni.getText().trim()));
	 	  ResultSet rs = stmt_read.executeQuery();	 
 
	 	     
	      if (rs.next())
	        {

	     
	      // The description is written as the field's full text, untrimmed; only the key values
	      // are trimmed.
	      stmt.setString(1, w_opis.getText());
	      // The status must parse as an integer. Empty text throws, and the method then returns
	      // false with an error message on the form.
	      stmt.setInt(2,   Integer.parseInt(w_status.getText()) );
	      stmt.setInt(3, Integer.parseInt(p_poduzece.trim()));
	      stmt.setString(4, w_program.getText().trim());
	      stmt.setInt(5, Integer.parseInt(w_redni.getText().trim()));
	     
	          // The affected-row count is not checked; success is reported as soon as the update
	          // returns without throwing.
	          stmt.executeUpdate();

    	  poruka.setForeground(Color.green.darker());	
    	  poruka.setText("Podaci promijenjeni");

	        }
	        else
	        {
	          poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert("Mijenjanje neuspje{no => ne postoji check sa tom {ifrom"));
	        }
	        
		      rs.close();
		      
		  	  stmt.close();
		      stmt_read.close();	    	
            
   }
   catch (Exception sqle)
   {
    // Any failure, whether a null connection, an unparsable number or an SQL error, is printed and
    // shown as a red message, and the false result stops the parent refresh.
    sqle.printStackTrace();
    System.out.println(sqle.getMessage());
    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert("Mijenjanje neuspje{no"));
  return false;

   }

   
return true;

}
//********************************************************************************************        
    public static void main (String [] args) throws java.text.ParseException
    {
		
        // Sets the same static parameters the constructor sets again. args still needs entries 7
        // and 8, which only the constructor reads.
        p_poduzece=         args[0] ;
        p_nivo=             args[1] ;
        p_skladiste=        args[2] ;
        p_trgovina=         args[3] ;
        p_godina=           args[4] ;
        p_status=           args[5] ;
        p_operater=         args[6] ;

		try					   
			{
		     // If loading the settings fails, the error is only printed, and the option lookups
		     // below still run with "N/A" passed as their default.
		     IniXml.IniXml();

		     }
		 catch(Exception ep)
		     {
                ep.printStackTrace(); 
		    }


		helpDirectory   = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory   = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory   = IniXml.opcije.get("pdfDirectory","N/A");
		
		acrobatpath   = IniXml.opcije.get("acrobatpath","N/A");
		
		// Database settings from the configuration; they feed the driver load and getConnection
		// below.
		dbDriver   = IniXml.opcije.get("dbDriver","N/A");
		dbUrl   = IniXml.opcije.get("dbUrl","N/A");
		dbUser   = IniXml.opcije.get("dbUser","N/A");
		dbPassword   = IniXml.opcije.get("dbPassword","N/A");

		try
		   {	
    	
			  String databaseDriverName = dbDriver;    	

			  // Loading the driver class by name makes it available to DriverManager. If this or
			  // getConnection fails, con stays null and the form still opens, with its read
			  // failing inside the constructor's catch.
			  Class.forName(databaseDriverName).newInstance();

    		  con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);    		    
		   }
		    catch (Exception sqle)
		     {
              sqle.printStackTrace();
		      System.out.println(sqle.getMessage());

		      
		      }
	
		
        //Create and set up the window.
        JFrame frame = new Mp20p01_2(args);
		// Closing the window closes the shared connection; a null con or an error on close is
		// caught and printed.
		frame.addWindowListener( new WindowAdapter()
		{
			public void windowClosing (WindowEvent e)

			{

				try				{

					con.close();
				}

				catch (Exception sqle)
				{

					sqle.printStackTrace();
					System.out.println(sqle.getMessage());

				}

			}

		});

        //Display the window.
        frame.pack();
        // The frame is packed to its preferred size before centring, so Fun.center works with the
        // final dimensions.
        Fun.center (frame);
        frame.setVisible(true);

    }
}
