/*
 * Shows a search dialog whose OK button turns description text, an optional date and a status
 * choice into an SQL condition string for the parent Li02p01 form. The constructor copies the call
 * arguments, loads settings through IniXml, opens its own JDBC connection and builds the layout,
 * keeping the parent reference passed to it. On OK the string is stored in parent.sql_where,
 * parent.pomrefresh() is called, the connection is closed and the dialog is hidden. The help
 * button opens a PDF named after w_prghelp.
 */
package hr.obradex.li.li02p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.RFormat;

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
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.text.MaskFormatter;

public class Li02p01_6 extends MyJFrame implements ActionListener
{
	//  formatiranje brojcanog polja
	private  NumberFormat   cijeli_brojevi;
	
    //  || DOKUMENTACIJA BLUE MERLIN HELP FOLDER || 
    public    String   w_prghelp              = "Li02p01_6";
    /**
     * These paths and the database settings below are filled from IniXml in the constructor.
     */
    public    String   helpDirectory         = "";
    public    String   databaseDirectory     = "";
    public    String   sNameOfPdf            = "";
    public    String   acrobatpath           = "";
    public    String   pdfDirectory          = "";    

    // DATABASE
    public    String   dbDriver              = "";
    public    String   dbUrl                 = "";
    public    String   dbUser                = "";
    public    String   dbPassword            = "";
    /**
     * Pattern for the date field; the OK handler's substring positions rely on the dd/MM/yyyy
     * layout, which is also the default.
     */
    String             dateFormat            = "";
                                                             
    // sql konekcija       
    public Connection        con;
    //moja forma
    Li02p01              parent;
                            
   
    // parametri poziva                                       
    public String   p_poduzece              = "0";
    public String   p_nivo                  = "0";
    public String   p_skladiste             = "0";
    public String   p_trgovina              = "0";
    public String   p_godina                = "0";
    public String   p_status                = "0";
    public String   p_operater              = "";
                                                              
    
    protected     JLabel  poruka;
    
    public        String  werrmsg     = "";

  /**
   * Search text; its 20-character mask pads the text with spaces, which is why the OK handler
   * trims it.
   */
  public JFormattedTextField    w_opis        ;
  public JFormattedTextField    w_datum       ;  
  
  /**
   * Status choice; the ButtonGroup keeps exactly one selected, and sveButton adds no condition.
   */
  public JRadioButton           sveButton         ;
  public JRadioButton           rijeseneButton    ;
  public JRadioButton           nerijeseneButton  ;
  /**
   * Each check box turns its filter on; the description box starts checked and the date box starts
   * unchecked.
   */
  public JCheckBox              b_opis            ;
  public JCheckBox              b_datum           ;  
    
  /**
   * Needs at least seven arguments; prnt is stored and used only when OK is pressed.
   * ParseException can come only from the MaskFormatter pattern.
   */
  public Li02p01_6( String[] args , Li02p01 prnt ) throws ParseException
    {      
         
    super.setTitle( Fun.Convert( "Tra`enje" ) );
    setLocation(110, 130);        
    setSize( 500, 250 );
    
    //moja forma
    parent = prnt;
    
    p_poduzece      = args[0];
    p_nivo          = args[1];
    p_skladiste     = args[2];
    p_trgovina      = args[3];
    p_godina        = args[4];
    p_status        = args[5];
    p_operater      = args[6];
  
    // Closes the connection when the window closes, ignoring any exception, including the one
    // raised when con is null.
    addWindowListener( new WindowAdapter() {
    public void windowClosing( WindowEvent e ) {
    try {
    		  con.close();
            	}
    	catch( Exception e1 ) {}
      }
					}    
            );
   
//    <<<< DOHVAT PUTANJA NA BLUE MERLIN DOKUMENTACIJU >>>>
    
    try
    {
        // Settings must be loaded before the lookups below; a failure is only printed, and the
        // lookups fall back to their defaults.
        IniXml.IniXml();
    }
    catch( Exception ep )
    {
        ep.printStackTrace();
    }
    
    helpDirectory = IniXml.opcije.get( "helpDirectory","N/A" );
    databaseDirectory = IniXml.opcije.get( "databaseDirectory","N/A" );
    pdfDirectory = IniXml.opcije.get( "pdfDirectory","N/A" );
    acrobatpath = IniXml.opcije.get( "acrobatpath","N/A" );
    
    dbDriver = IniXml.opcije.get( "dbDriver","N/A" );
    dbUrl   = IniXml.opcije.get( "dbUrl","N/A" );
    dbUser   = IniXml.opcije.get( "dbUser","N/A" );
    dbPassword   = IniXml.opcije.get( "dbPassword","N/A" );
    dateFormat = IniXml.opcije.get( "dateFormat","dd/MM/yyyy" );
                        
    
    //<<<< CONNECTION >>>>
    try {
        String databaseDriverName = dbDriver;
        // Loads the configured driver so DriverManager can use it; any failure is printed, con
        // stays null, and the dialog is still built.
        Class.forName( databaseDriverName ).newInstance();        
        con = DriverManager.getConnection( dbUrl, dbUser, dbPassword );
        }
    catch( Exception sqle )
    {
 	       sqle.printStackTrace();
	       System.out.println( sqle.getMessage() );
        }
    
    cijeli_brojevi = NumberFormat.getIntegerInstance();  
    cijeli_brojevi.setGroupingUsed(false);

    // Twenty '*' positions, each accepting any character, so at most 20 characters can be typed.
    MaskFormatter f_naziv  = new MaskFormatter("********************"); 
    
    w_opis    = new JFormattedTextField(f_naziv);
    // Parses and shows dates in the configured pattern; it is preset to the current date below.
    w_datum   = new JFormattedTextField(new SimpleDateFormat(dateFormat));

    b_opis 	 = new JCheckBox();
    b_opis.setSelected( true );
    
    b_datum  = new JCheckBox();
    
    sveButton        = new JRadioButton( "Sve" );
    sveButton.setMnemonic( KeyEvent.VK_S );
    sveButton.setActionCommand( "sve" );
    sveButton.setSelected( true );    
    
    rijeseneButton   = new JRadioButton( Fun.Convert("Rije{ene") );
    rijeseneButton.setMnemonic( KeyEvent.VK_R );
    rijeseneButton.setActionCommand( "rijesene" );

    nerijeseneButton = new JRadioButton( Fun.Convert("Nerije{ene") );
    nerijeseneButton.setMnemonic( KeyEvent.VK_N );
    nerijeseneButton.setActionCommand( "nerijesene" );

    w_opis.setValue(new String(""));
    w_datum.setValue(new Date());
    
    // These are the labels for the text fields.
                      
    JLabel w_opisLabel       = new JLabel( Fun.Convert( "Opis : " ) );
    JLabel w_datumLabel      = new JLabel( Fun.Convert( "Datum : " ) );
                      
    // Associate the labels with the text fields.
    w_opisLabel.setLabelFor( w_opis );
    w_datumLabel.setLabelFor( w_datum );
                      
    //ToolTips
  
    w_opis.setToolTipText( Fun.Convert( "Dio texta iz opisa koji tražimo" ) );
    w_datum.setToolTipText( Fun.Convert( "Listati od datum va`enja .." ) );
    
    w_opisLabel.setDisplayedMnemonic( 'P' );
    w_opis.setColumns( 14 );
    w_datum.setColumns( 6 );
    // jednu i samo jednu iz svake grupe postavi kao preset.    

    // Group the radio buttons.
    
    ButtonGroup group = new ButtonGroup();
    group.add( sveButton );
    group.add( rijeseneButton );
    group.add( nerijeseneButton );

    // Put the radio buttons in a column in a panel.
    JPanel radioPanel = new JPanel();
    BoxLayout rBox = new BoxLayout( radioPanel, BoxLayout.Y_AXIS );
    radioPanel.setLayout( rBox );  
    radioPanel.setBorder(new TitledBorder(null,"Status fakture" , TitledBorder.LEFT, TitledBorder.TOP)); 
    radioPanel.add( sveButton );
    radioPanel.add( rijeseneButton );
    radioPanel.add( nerijeseneButton );
    
    poruka = new JLabel( "                                      " );
    poruka.setHorizontalAlignment( SwingConstants.CENTER );
    poruka.setForeground( Color.red );
    poruka.setBorder( BorderFactory.createEmptyBorder( 0, 0, 0, 0 ) );
    
    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag   = new GridBagLayout();
    GridBagConstraints c    = new GridBagConstraints();
  
    textControlsPane.setLayout( gridbag );

    c.anchor        = GridBagConstraints.WEST;
    c.fill          = GridBagConstraints.NONE;      //reset to default
    c.weightx       = 0.0;                          //reset to default
    c.weighty       = 0.0;                          //reset to default
    
    c.gridx         = 0;
    c.gridy         = 0;
    c.gridwidth     = 1;
    c.gridheight    = 1;
    
    gridbag.setConstraints( w_opisLabel, c );
    textControlsPane.add( w_opisLabel );
    
    c.gridx         = 1;
    c.gridy         = 0;
    c.gridwidth     = 1;
    c.gridheight    = 1;
                    
    gridbag.setConstraints( w_opis, c );
    textControlsPane.add( w_opis );

    c.gridx         = 2;
    c.gridy         = 0;
    c.gridwidth     = 1;
    c.gridheight    = 1;
    
    gridbag.setConstraints( b_opis, c );
    textControlsPane.add( b_opis );

    c.gridx         = 0;
    c.gridy         = 1;
    c.gridwidth     = 1;
    c.gridheight    = 1;
    
    gridbag.setConstraints( w_datumLabel, c );
    textControlsPane.add( w_datumLabel );
    
    c.gridx         = 1;
    c.gridy         = 1;
    c.gridwidth     = 1;
    c.gridheight    = 1;
    
    gridbag.setConstraints( w_datum, c );
    textControlsPane.add( w_datum );

    c.gridx         = 2;
    c.gridy         = 1;
    c.gridwidth     = 1;
    c.gridheight    = 1;
    
    gridbag.setConstraints( b_datum, c );
    textControlsPane.add( b_datum );

    // The radio panel spans columns 0-2 over rows 2-4, so the status line goes in row 5 beneath
    // it.
    c.gridx         = 0;
    c.gridy         = 2;
    c.gridwidth     = 3;
    c.gridheight    = 3;    
    gridbag.setConstraints( radioPanel, c );
    textControlsPane.add( radioPanel );
    
    
    c.gridwidth     = GridBagConstraints.REMAINDER; //last
    c.anchor        = GridBagConstraints.CENTER;
    c.gridx         = 0;
    c.gridy         = 5;
    gridbag.setConstraints( poruka, c );
    textControlsPane.add( poruka );

    
    textControlsPane.setBorder( BorderFactory.createCompoundBorder(
                            BorderFactory.createTitledBorder( "" ),
                            BorderFactory.createEmptyBorder( 5, 5, 5, 5 ) ) );
    
    // Lay out the controls pane from top to bottom.
    
    JPanel leftPane = new JPanel();
    BoxLayout leftBox = new BoxLayout( leftPane, BoxLayout.Y_AXIS );
    leftPane.setLayout( leftBox );
    leftPane.add( textControlsPane );

    // buttons
    JPanel p = new JPanel();
    
    JButton wok     = new JButton( "Ok" );
    JButton wcancel = new JButton( Fun.Convert("Clear") );
    JButton whelp   = new JButton( Fun.Convert("Pomo}") );
     
    wok.setMnemonic( KeyEvent.VK_O );
    wcancel.setMnemonic( KeyEvent.VK_O );    
    whelp.setMnemonic( KeyEvent.VK_H );
     
    // Listeners for the buttons.
    // The action listener for the OK button is defined
    // in an inner class so that it can extract the
    // data that the user has entered into the textfields.
    
    wok.addActionListener( new ActionListener() {
      public void actionPerformed( ActionEvent e ) {
                        	 
				// Starts empty, and every piece added begins with ' and ', so the result is either
				// empty or a chain of ' and ...' terms.
				String where = "";

				// rijeseneButton keeps rows whose rjeseno is 8 and nerijeseneButton keeps those
				// below 8; since the group allows only one selection, at most one of these two
				// clauses is added.
				if ( rijeseneButton.isSelected() ) {
					where += " and t1.rjeseno = 8";   						
				}

				if ( nerijeseneButton.isSelected() ) {
					where += " and t1.rjeseno < 8";   						
				}

				// Applies only when the box is checked and the trimmed text is not empty; the
				// amount, code and text matches below are tried in that order, and only the first
				// that fits is added.
				if ( b_opis.isSelected() && w_opis.getText().trim().compareTo( "" ) != 0 ) {
					
					String    sOpis      = w_opis.getText().trim();				  				  
					// If the amount test below fails and Str2Int returns a non-zero value, that
					// number is compared with both redbru and sifpart.
					int       sifra      = Fun.Str2Int(sOpis);
					
					// If neither number test fits, the text is uppercased, its single quotes are
					// doubled, and it is searched anywhere in six uppercased columns joined by
					// spaces, so it's becomes '%IT''S%'.
					double  iznos  = MyDouble.parseDouble(sOpis);
					// An amount match needs a non-zero parse and a comma or dot after the first
					// character, so '.5' does not qualify. The amount is written with two decimals
					// and any comma becomes a dot, so '150,50' is emitted as '150.50'.
					if ( iznos != 0 && ( (sOpis.indexOf(",") > 0) || (sOpis.indexOf(".") > 0) )  ) {
					    where += " and ( t1.iznospl = " + RFormat.FormatDouble(iznos, "################0.00").replaceAll("\\,", "\\.") + ") ";
					}
					else if ( sifra != 0 ){
						where += " and ( t1.redbru = " + sifra +  " or " + 
											" t1.sifpart = " + sifra +  " ) ";
					}
					else {
						where +=  " and ( UPPER(t1.opis)  || ' ' ||" + 
											" UPPER(t1.pozivo1) || ' ' || " +  
											" UPPER(t1.pozivo2) || ' ' || " +  
											" UPPER(t2.nazpart1) || ' ' || " +  
											" UPPER(t2.nazpart2) || ' ' || " +  
											" UPPER(t2.ulpart) " +  
											" like '%" + sOpis.toUpperCase().replace("'", "''") + "%' ) ";
					}
						
				}

	      // The date filter is off by default; even when it is on, an empty field adds nothing.
	      if ( b_datum.isSelected() ) {
	      
					String    dday       = "";
					String    dmonth     = "";
					String    dyear      = "";   

	        String    ddd1        = w_datum.getText().trim();         
	        	        
					// Comparing with the empty string gives a positive result for any non-empty
					// text.
					if( ddd1.compareTo( "" ) > 0 ) {
						// Characters 0-1, 3-4 and 6 onward are read as day, month and year, so
						// DD/MM/YYYY text becomes the SQL date 'YYYY-MM-DD'. Text that does not
						// fit makes substring or Date.valueOf throw, and the handler stops before
						// the parent is updated.
						dday       = ddd1.substring( 0, 2 );
						dmonth     = ddd1.substring( 3, 5 );
						dyear      = ddd1.substring( 6 );      
						
	      		where += " and t1.datdvo = '" +  java.sql.Date.valueOf(dyear + "-" + dmonth + "-" + dday) + "' ";						
					}
	      }
	  	
	  	//poziv funkcije update za listu u Li02p01
	  	parent.sql_where = where;
	  	poruka.setText( " " );
	  	// Any earlier value of sql_where is replaced, not extended, and pomrefresh runs only after
	  	// the new string is stored.
	  	parent.pomrefresh();
	  	
	  	//zatvaram konekciju za ovaj frejm	
	  	try
	  	{
			// A failure to close is printed, and the dialog is hidden anyway.
			con.close();
	  	} 
	  	catch( Exception sqle ) 
	  	{
	  		sqle.printStackTrace();
	  		System.out.println( sqle.getMessage() );
	  	}
	  	// zatvaram svoj frame		 
    	setVisible( false );

         }
        			}
        		);

   // Clear button has no action.
   wcancel.addActionListener( new ActionListener() {
   public void actionPerformed( ActionEvent e ) {

       	}
   		}
   		);

                
      whelp.addActionListener( new ActionListener() {
      public void actionPerformed( ActionEvent event ) {

        // With the fallback helpDirectory 'N/A', this gives 'N/A/Li02p01_6.pdf'.
        String ppp[] = { helpDirectory + "/" + w_prghelp + ".pdf" };
         
        try
          {
            Fun.run( ppp );
          }
        catch( Exception e )
          {
            e.printStackTrace();
          }
      }
      			}
      		);
      
      // The OK and help buttons sit side by side, and the content pane below stacks the search
      // panel above them.
      p.add( wok );
      p.add( whelp );
            
      BoxLayout leftBox1 = new BoxLayout( p, BoxLayout.X_AXIS );
      p.setLayout( leftBox1 );        
      
      // Lay out the controls and the buttons from top to bottom.
      
      JPanel contentPane = new JPanel();
      BoxLayout box = new BoxLayout( contentPane, BoxLayout.Y_AXIS );
      contentPane.setLayout( box );
      contentPane.add( leftPane );
      contentPane.add( p );
                 
      // Put everything together.    
      setContentPane( contentPane );
      Fun.center( this );
              
    }           
      
    /**
     * Required by ActionListener; the buttons use the anonymous listeners registered in the
     * constructor.
     */
    public void actionPerformed( ActionEvent e ) {

    }  
      
  // glavna funkcija zadana ulazni parametrima 
  public static void main ( String[] args, Li02p01 prnt ) throws ParseException 
    {
              
         //Create and set up the window.
         Li02p01_6 frm = new Li02p01_6( args, prnt );
         
         // Shows the dialog; prnt receives the search string when OK is pressed.
         frm.setVisible( true );
    }  
}
