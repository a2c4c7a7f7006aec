/*
 * Shows a Swing form for adding one record (kalo code, name and write-off rate) to table tkalo for
 * the company passed in at launch. main copies seven command-line arguments into the static p_
 * fields, loads settings through IniXml and opens the shared static JDBC connection con. Only then
 * does it build the frame, because the constructor reads p_poduzece. Pressing OK runs ctrl_kalo to
 * check the code, then ins_kalo, which looks up the company and code pair and inserts a row only
 * when none exists, and then calls Mp16p01.pomrefresh. Results are shown in the poruka label, and
 * closing the window closes con.
 */
package hr.obradex.mpvp.mp16p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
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

public class Mp16p01_1 extends MyJFrame implements ActionListener {
      /**
       * Integer format shared by the company and code fields.
       */
      private NumberFormat cijeli_brojevi;
      
      /**
       * Base name of the PDF that the help button opens from helpDirectory.
       */
      public static String  w_prghelp   = "Mp16p01_1";
      public static String  helpDirectory  = "";
      public static String  databaseDirectory  = "";
      public static String  sNameOfPdf     = "";
      public static String  acrobatpath    = "";
      public static String  pdfDirectory   = "";
		/**
		 * JDBC settings that main fills from IniXml; a missing key gives "N/A".
		 */
		public static String	dbDriver	= "";
		public static String dbUrl		= "";
		public static String dbUser		= "";
		public static String dbPassword	= "";
		/**
		 * One connection for the whole program: opened in main, used by ins_kalo and closed when
		 * the window closes.
		 */
		public static Connection con;
      //parametri prijenosa
      public static String  p_poduzece     = "0";
      /**
       * Set from args[1] to args[6] in main. Of the launch parameters, only p_poduzece (args[0])
       * is read outside main in this code.
       */
      public static String  p_nivo         = "0";  
      public static String  p_skladiste    = "0";
      public static String  p_trgovina     = "0";
      public static String  p_godina       = "0";
      public static String  p_status       = "0";   
      public static String  p_operater     = "";  
      
      protected JLabel poruka;
      public String werrmsg = "";         // Poruka u statusnoj liniji
      
      //definiranje komponenti
      public JFormattedTextField w_poduzece; 
      public JFormattedTextField w_sifkalo;
      public JFormattedTextField w_naziv;
      public JFormattedTextField w_stopa;
   
    public Mp16p01_1() throws ParseException {
    	   super.setTitle( "Dodavanje nove stope otpisa" );
  	      
  	      /* Formati za input */
  	      cijeli_brojevi = NumberFormat.getIntegerInstance();
  	      // Without grouping, 1234 is shown as "1234" and not with a separator, so ctrl_kalo's
  	      // length check and Integer.parseInt on getText() both see plain digits.
  	      cijeli_brojevi.setGroupingUsed( false ); // default je true 
  	      
  	      // A '*' in a MaskFormatter accepts any character, so the name is free text no longer
  	      // than the mask.
  	      MaskFormatter mf_naziv250 = new MaskFormatter( "**********************************************************************************************************************************************************************************************************************************************************" );
 	           
  	      // The rate is shown with exactly two decimals, so 2.5 appears as "2.50".
  	      DecimalFormat stopa     = new DecimalFormat("##0.00");
  	 
  	      /* Definiranje kontrola na prozoru */
 	      w_poduzece = new JFormattedTextField( cijeli_brojevi );
 	      w_sifkalo  = new JFormattedTextField( cijeli_brojevi );
 	      w_naziv    = new JFormattedTextField( mf_naziv250 );  
 	      w_stopa    = new JFormattedTextField( stopa ); 
         
 	      
          // set initial values to w_ variables
  	      w_sifkalo.setValue(  new Integer( 0 )); // sifra kala
  	      w_naziv.setValue( new String( "")); // naziv kala
  	      w_stopa.setValue( new Double( 0 )); // stopa otpisa
  	      
  	      /* Naslovi naredbi */	      
  	      JLabel l_poduzece   = new JLabel( Fun.Convert("Poduze}e     : ") );
 	      JLabel l_sifkalo    = new JLabel( Fun.Convert("[ifra kala   : ") );
 	      JLabel l_naziv      = new JLabel( Fun.Convert("Naziv kala   : ") );
 	      JLabel l_stopa      = new JLabel( Fun.Convert("Stopa otpisa : ") );
 	      
          // Povezivanje labela za pojedine tekst field-ove
          l_poduzece.setLabelFor( w_poduzece );
          l_sifkalo.setLabelFor( w_sifkalo );
          l_naziv.setLabelFor( w_naziv );
          l_stopa.setLabelFor( w_stopa );
          // Definicija poruka
  	      w_poduzece.setToolTipText( Fun.Convert("[ifra poduze{a za koje radimo" ));
  	      w_sifkalo.setToolTipText(Fun.Convert( "[ifra kala" ));
  	      w_naziv.setToolTipText(Fun.Convert( "Naziv kala" ));
  	      w_stopa.setToolTipText(Fun.Convert( "Stopa otpisa" ));
  	     
          
          // podacima iz headera prepunjene vrijednosti
          w_poduzece.setValue(   new Integer( Integer.parseInt(p_poduzece ) ) );
       	  // The company comes from the launch argument and cannot be changed; only code, name and
       	  // rate are typed.
       	  w_poduzece.setEditable( false );
       	  w_poduzece.setColumns(5);
  	      w_sifkalo.setColumns(5);
  	      w_naziv.setColumns(35);
  	      w_stopa.setColumns(10);
          // Starts as a single space, not empty, so the label keeps the height of a text line in
          // the layout.
          poruka  = new JLabel( " " );
          poruka.setHorizontalAlignment(SwingConstants.CENTER);
          poruka.setForeground(Color.red);
          poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
          //Kreiranje panela za tekstualna prosotra
          JPanel textControlsPane = new JPanel();
          GridBagLayout gridbag = new GridBagLayout();
          GridBagConstraints c = new GridBagConstraints();
           
          textControlsPane.setLayout(gridbag);    

          // Labels in column 0 align right (EAST) and fields in column 1 align left (WEST), so
          // each label sits next to its field.
          c.anchor = GridBagConstraints.EAST;
          c.fill =  GridBagConstraints.NONE;
          c.weightx = 0.0;
          c.weighty = 0.0;
       
          /* (nazivi) parametri */
          //prva kolona
          // poduzece

          c.gridx      = 0;         
          c.gridy      = 0;         
          c.gridwidth  = 1;        
          c.gridheight = 1;        
          gridbag.setConstraints(l_poduzece, c);
          textControlsPane.add(l_poduzece);  
          // sifra     
          c.gridx      = 0;        
          c.gridy      =  1;       
          c.gridheight = 1;
          gridbag.setConstraints(l_sifkalo, c);
          textControlsPane.add(l_sifkalo);
          //naziv
          c.gridx      = 0;
          c.gridy      = 2;
          c.gridwidth  = 1;
          c.gridheight = 1;
          gridbag.setConstraints(l_naziv, c);
          textControlsPane.add(l_naziv);
           //stopa
          c.gridx      = 0;
          c.gridy      = 3;
          c.gridwidth  = 1;
          c.gridheight = 1;
          gridbag.setConstraints(l_stopa, c);
          textControlsPane.add(l_stopa);
          
         /* (vrijednosti) parametri */
         //druga kolona
         //poduzece
         c.anchor     = GridBagConstraints.WEST ;         
         c.gridx      = 1;       
         c.gridy      = 0;         
         c.gridwidth  = 1;        
         c.gridheight = 1;        
         gridbag.setConstraints(w_poduzece, c);
         textControlsPane.add(w_poduzece);  
         //sifra
         c.gridx      = 1;                   
         c.gridy      = 1;         
         c.gridwidth  = 1;        
         c.gridheight = 1;        
         gridbag.setConstraints(w_sifkalo, c);
         textControlsPane.add(w_sifkalo);  
         //naziv
         c.gridx      = 1;       
         c.gridy      = 2;         
         c.gridwidth  = 1;        
         c.gridheight = 1;        
         gridbag.setConstraints(w_naziv, c);
         textControlsPane.add(w_naziv);  
         //stopa
         c.gridx      = 1;     
         c.gridy      = 3;       
         c.gridwidth  = 1;        
         c.gridheight = 1;        
         gridbag.setConstraints(w_stopa, c);
         textControlsPane.add(w_stopa);  
         
         // poruka          
          c.gridwidth = 0;
          c.anchor = GridBagConstraints.CENTER;
          c.gridx      = 0;      
     
          c.gridy      = 14;      
          gridbag.setConstraints(poruka, c);
          textControlsPane.add(poruka);
          
          textControlsPane.setBorder(BorderFactory.createCompoundBorder(
            BorderFactory.createTitledBorder(""),
            BorderFactory.createEmptyBorder(5,5,5,5)));
                 
         // Kreiranje panela za smještaj najbitnijih panela

          JPanel leftPane = new JPanel();
          BoxLayout leftBox = new BoxLayout( leftPane, BoxLayout.Y_AXIS );
          leftPane.setLayout(leftBox);
          leftPane.add(textControlsPane);
          JPanel p = new JPanel();
          JButton wok     = new JButton( "OK" );
          JButton wcancel = new JButton( Fun.Convert("Clear"));
          JButton whelp   = new JButton( Fun.Convert("Pomo}"));

          // Alt+O, Alt+C and Alt+H trigger the three buttons.
          wok.setMnemonic( KeyEvent.VK_O );
          wcancel.setMnemonic( KeyEvent.VK_C );
          whelp.setMnemonic( KeyEvent.VK_H );

          // Clears the old message, then inserts only if validation passes. pomrefresh runs
          // whenever validation passes, whatever ins_kalo returns.
          wok.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent e) {
              poruka.setText( " " );                             
              if ( ctrl_kalo() )  {
                ins_kalo();
                Mp16p01.pomrefresh();
              }      	                                
           }});
          
          // Resets only the three editable fields; the company value stays.
          wcancel.addActionListener(new ActionListener() {
        	   public void actionPerformed( ActionEvent e ) {
        	      clear_data();
        		 }
        	});
          
          whelp.addActionListener(new ActionListener() {
              public void actionPerformed( ActionEvent event ) {
                    // With helpDirectory "help" the path is "help/Mp16p01_1.pdf". It is passed to
                    // Fun.run as a one-element array, and any exception is only printed.
                    String ppp[] = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {

                Fun.run( ppp );

				} catch (Exception e) {

				e.printStackTrace();
				}

              }
          });
            
         p.add(wok);
         p.add(wcancel);
         p.add(whelp);       
         BoxLayout leftBox1 = new BoxLayout( p, BoxLayout.X_AXIS );
         p.setLayout(leftBox1);
          // Kreiranje osnovnog okvira za unos podataka

         JPanel contentPane = new JPanel();
         BoxLayout b = new BoxLayout( contentPane, BoxLayout.Y_AXIS );
         contentPane.setLayout( b );
         contentPane.add( leftPane );
         contentPane.add( p );
  
         setContentPane( contentPane );
        
         }
  
  public void actionPerformed( ActionEvent e ) {
  } 
  
  /**
   * Restores the initial values of code, name and rate and puts focus back on the code field. It
   * always returns true. Both Clear and a successful insert call it.
   */
  private boolean clear_data()  {                                        
        w_sifkalo.setValue( new Integer( 0 ));
        w_naziv.setValue( new String( "" ));
        w_stopa.setValue( new Double( 0 ));
        w_sifkalo.requestFocus();
   return( true );    
  }
  
  /**
   * Checks only the code text, in this order: not empty, not "0", at most three characters. The
   * first failure focuses the code field, shows its message and returns false. For example, "12"
   * passes and "1234" fails the third check. Name and rate are not checked.
   */
  private boolean ctrl_kalo()  {
	
	  if ( w_sifkalo.getText().trim().length() == 0 ) {
          w_sifkalo.requestFocus();
          poruka.setText( Fun.Convert("Unos {ifra kala je obavezan"));
          return( false );
      }
	  
	  // Matches only the exact text "0" after trimming.
	  if ( w_sifkalo.getText().trim().compareTo("0") == 0 ) {
          w_sifkalo.requestFocus();
          poruka.setText( Fun.Convert("[ifra kala ne mo`e biti 0 !"));
          return( false );
      }
	      
	  if ( w_sifkalo.getText().trim().length() > 3 ) {
          w_sifkalo.requestFocus();
          poruka.setText( Fun.Convert("[ifra kala smije imati najvi{e 3 znamenke"));
          return( false );
      }
  return( true );
  }
  /**
   * Runs only after ctrl_kalo has passed, so the code text is non-empty and at most three
   * characters long before it is parsed below.
   */
  private boolean ins_kalo()  {
      ResultSet rs = null; 
      double stopa ;
      try {
          // There is no column list, so the four values bind by position to tkalo's column order:
          // company, code, name, rate.
          PreparedStatement stmt = con.prepareStatement( "insert into tkalo values (?,?,?,?)" );
          // stmt for search for existing code 
          String sql         = "select * from tkalo where  poduzece    = ?" +
                               " and sifkalo    = ?";
          
          PreparedStatement stmt_read = con.prepareStatement( sql );
          stmt_read.setInt( 1, Integer.parseInt( p_poduzece.trim() ) );
          stmt_read.setInt( 2, Integer.parseInt( w_sifkalo.getText().trim() ) );
          rs                  = stmt_read.executeQuery();
          // provjera postoji li sifra? 
          if ( rs.next() ) {
               poruka.setForeground(Color.red);
               poruka.setText( Fun.Convert("Kalo ve} postoji !! "));
               stmt_read.close();

        	  return( false );
          }   

          stmt.setInt(    1,  Integer.parseInt( p_poduzece.trim() ) );
          stmt.setInt(    2,  Integer.parseInt( w_sifkalo.getText() ) );
          stmt.setString( 3,  w_naziv.getText() );

          // The rate is parsed from the displayed text, such as "12.50", through
          // MyDouble.parseDouble.
          stopa = MyDouble.parseDouble(w_stopa.getText());      
          
          stmt.setDouble( 4,  stopa  );
          stmt.executeUpdate();
          
          // Success shows a dark green message and then clears the fields for the next entry.
          poruka.setForeground(Color.green.darker());
          poruka.setText( "Podaci dodani" );                    
          stmt_read.close();
          clear_data();
          }
      catch( Exception sqle ) {
    	  sqle.printStackTrace();
          System.out.println( sqle.getMessage() );
          return(false);
         }
      return(true);
      }
  
    /**
     * Expects at least seven arguments; with fewer, args indexing throws
     * ArrayIndexOutOfBoundsException before any window is built.
     */
    public static void main( String[] args) throws ParseException {
    	p_poduzece  = args[0];
 	  	p_nivo      = args[1];
 	  	p_skladiste = args[2];
 	  	p_trgovina  = args[3];
 	  	p_godina    = args[4];
 	  	p_status    = args[5];
 	  	p_operater  = args[6];
 	  	
        try {
    		// If loading the settings fails, the exception is printed and the lookups below still
    		// run.
    		IniXml.IniXml();
			}
	 	catch(Exception ep) 
	 		{
	 			ep.printStackTrace();
	 		}
        
		helpDirectory	= IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory	= IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory	= IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath		= IniXml.opcije.get("acrobatpath","N/A");
		dbDriver		= IniXml.opcije.get("dbDriver","N/A");
		dbUrl			= IniXml.opcije.get("dbUrl","N/A");
		dbUser			= IniXml.opcije.get("dbUser","N/A");
		dbPassword		= IniXml.opcije.get("dbPassword","N/A");
	 
				try {
					String databaseDriverName = dbDriver;
					// Loads and instantiates the configured driver class, then opens con with the
					// configured URL, user and password. Failures are printed and startup goes on
					// to build the window.
					Class.forName(databaseDriverName).newInstance();
					con=DriverManager.getConnection(dbUrl,dbUser,dbPassword);
				}
				catch( Exception sqle ) {
					sqle.printStackTrace();
					System.out.println( sqle.getMessage() );
				}
				  
                
        // Built after the p_ fields and con are set, because the constructor parses p_poduzece.
        JFrame frame = new Mp16p01_1();
//      definicija close operacije od strane window - a  
        frame.addWindowListener( new WindowAdapter() {
            // Closes the shared connection when the user closes the window; any error is printed.
            public void windowClosing(WindowEvent e) {
 					try {
						con.close();
					} catch (Exception sqle) {
						sqle.printStackTrace();
						System.out.println(sqle.getMessage());
					}
			}
        });          
        // Sizes the frame to its preferred layout, centers it through Fun.center and shows it.
        frame.pack();
        Fun.center( frame );
        frame.setVisible(true);
   }
  }
