/*
 * Shows a small frame with a from/to date pair and two buttons. The print button passes the seven
 * call parameters and both date texts to Li02p01_7.main, and the help button opens a PDF named
 * after w_prghelp. The constructor does all the work in a fixed order: copy the call arguments,
 * load settings through IniXml, open a JDBC connection, then build the Swing layout. The
 * connection stays in con for the frame's lifetime and is closed when the window closes. main only
 * constructs the frame and makes it visible.
 */
package hr.obradex.li.li02p01;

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
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Li02p01_5 extends MyJFrame implements ActionListener
{
	 /**
	  * Base name of the help PDF; the help listener puts helpDirectory and '/' before it and
	  * '.pdf' after it.
	  */
	 public    String   w_prghelp              = "Li02p01_5";
                                                              
    public    String   helpDirectory         = "";
    public    String   databaseDirectory     = "";
    public    String   sNameOfPdf            = "";
    public    String   acrobatpath           = "";
    public    String   pdfDirectory         = "";
    
    /**
     * Connection settings; they stay empty until the constructor reads them from IniXml.
     */
    public    String   dbDriver             = "";
    public    String   dbUrl                = "";
    public    String   dbUser               = "";
    public    String   dbPassword           = "";
    /**
     * Must be read before the date fields are built, because each field's SimpleDateFormat is
     * created once with this pattern.
     */
    public    String   dateFormat           = "";
                                                              
    // sql konekcija                                          
    public Connection        con            = null;         
    Statement                stmt           = null;         
    ResultSet                rs             = null;         
                                                              
    // parametri poziva                                       
                                                              
    public String   naziv_liste             = "";
                                                              
    /**
     * Filled from args[0] to args[6] in the constructor; the print button forwards them in the
     * same order.
     */
    public String   p_poduzece              = "0";
    public String   p_nivo                  = "0";
    public String   p_skladiste             = "0";
    public String   p_trgovina              = "0";
    public String   p_godina                = "0";
    public String   p_status                = "0";
    public String   p_operater              = "";
        
    public String   w_filter                = "";     
    
    /**
     * Status line in red, reset to a blank after a successful print call.
     */
    protected     JLabel  poruka;
    
    public        String  werrmsg     = " ";
    
    public JFormattedTextField    w_sifpart     ;
    public JFormattedTextField    w_sifsklaod   ;  // skl. od 
    public JFormattedTextField    w_sifsklado   ;  // skl. do 
    public JFormattedTextField    w_datumod     ;
    public JFormattedTextField    w_datumdo     ;
    
    public Tpartner_Combo     Csifpart         ;
    
	public JComponent p_artikal ;
    
	/**
	 * Needs at least seven arguments; fewer throw ArrayIndexOutOfBoundsException during
	 * construction.
	 */
	public Li02p01_5( String[] args )
	{      
	        
		super.setTitle( "Listanje Knjige Ulaznih Faktura" );
	    setSize( 500, 200 );
	    
			// Closes the shared connection when the window closes; any exception is swallowed,
			// including the NullPointerException raised when con was never opened.
			addWindowListener( new WindowAdapter() {
			public void windowClosing( WindowEvent e ) {
					try	{
						con.close();
					} catch( Exception e1 ) {}			  
                }
		}      );
	    
//	    <<<< DOHVAT PARAMETARA POZIVA >>>>
	    
	     p_poduzece      = args[0];
	     p_nivo          = args[1];
	     p_skladiste     = args[2];
	     p_trgovina      = args[3];
	     p_godina        = args[4];
	     p_status        = args[5];
	     p_operater      = args[6];
	    
//	    <<<< DOHVAT PUTA >>>>
		
	    try
	        {
		    // Settings must be loaded before the lookups below; a failure is only printed, and the
		    // lookups still run.
		    IniXml.IniXml();
	        }
	    catch( Exception ep )
	        {
		    ep.printStackTrace();
	        }
	    		
	    // Each lookup passes a default as its second argument: 'N/A' for paths and credentials,
	    // dd/MM/yyyy for the date pattern.
	    helpDirectory = IniXml.opcije.get( "helpDirectory","N/A" );
	    databaseDirectory = IniXml.opcije.get( "databaseDirectory","N/A" );
	    pdfDirectory = IniXml.opcije.get( "pdfDirectory","N/A" );
	    acrobatpath = IniXml.opcije.get( "acrobatpath","N/A" );
	    
	    dbDriver = IniXml.opcije.get( "dbDriver","N/A" );
	    dbUrl   = IniXml.opcije.get( "dbUrl","N/A" );
	    dbUser   = IniXml.opcije.get( "dbUser","N/A" );
	    dbPassword   = IniXml.opcije.get( "dbPassword","N/A" ); 
	    dateFormat = IniXml.opcije.get( "dateFormat","dd/MM/yyyy" );
	    
	    // naziv_liste is still empty at this point, so with pdfDirectory 'X/' the name becomes
	    // 'X/.pdf'.
	    sNameOfPdf       = pdfDirectory + naziv_liste + ".pdf";		
	    
	//		 <<<< CONNECTION >>>>
	    try
	        {
		      String databaseDriverName = dbDriver;
		      // Loading the named driver class lets DriverManager find it; any failure is printed,
		      // con stays null, and the frame is still built.
		      Class.forName( databaseDriverName ).newInstance();		
		      con = DriverManager.getConnection( dbUrl, dbUser, dbPassword );
		      stmt = con.createStatement();
	        }
	    catch( Exception sqle )
		      {
			   	       sqle.printStackTrace();
				       System.out.println( sqle.getMessage() );
		      }
	
	    // Both fields parse and display dates with the configured pattern; only the end field gets
	    // a value (now), so the start field begins empty.
	    w_datumod  = new JFormattedTextField( new SimpleDateFormat( dateFormat ) );
	    w_datumdo  = new JFormattedTextField( new SimpleDateFormat( dateFormat ) );
	    
	    w_datumdo.setValue(new Date());
	     
	      // These are the labels for the text fields.
	
	      JLabel w_datumodLabel = new JLabel( Fun.Convert( "Od datuma" ) );
	      JLabel w_datumdoLabel = new JLabel( Fun.Convert( "Do datuma" ) );
	
	      // Associate the labels with the text fields.
	
	      w_datumodLabel.setLabelFor( w_datumod );
	      w_datumdoLabel.setLabelFor( w_datumdo );
	
	      // ToolTips
	     
	      w_datumod.setToolTipText( Fun.Convert( "od datuma" ) );
	      w_datumdo.setToolTipText( Fun.Convert( "do datuma" ) );
	     
	
	      // jtext
	      
	      w_datumod.setColumns( 6 );
	      w_datumdo.setColumns( 6 );
	
	    // Status poruka
	
	      poruka = new JLabel( "                                       " );
	      poruka.setHorizontalAlignment( SwingConstants.CENTER );
	      poruka.setForeground( Color.red );
	      poruka.setBorder( BorderFactory.createEmptyBorder( 0, 0, 0, 0 ) );
	
	      JPanel textControlsPane = new JPanel();
	      GridBagLayout gridbag = new GridBagLayout();
	      GridBagConstraints c  = new GridBagConstraints();
	      // c is reused for every cell, so this 5-pixel left inset applies to every component
	      // added below.
	      c.insets.left = 5;
	      textControlsPane.setLayout( gridbag );
	
	      c.anchor = GridBagConstraints.WEST;
	      c.fill = GridBagConstraints.NONE;      //reset to default
	      c.weightx = 0.0;                       //reset to default
	      c.weighty = 0.0;                       //reset to default
	      c.gridx = 0;
	      // All four date cells share row 3 in columns 0-3; rows with no components take no
	      // height, so only the relative order of the row numbers matters.
	      c.gridy = 3;
	      c.gridwidth = 1;
	      c.gridheight = 1;
	      // setConstraints stores a copy of c, so changing c for the next cell leaves this one
	      // unchanged.
	      gridbag.setConstraints( w_datumodLabel, c );
	      textControlsPane.add( w_datumodLabel );
	      
	      c.gridx = 1;
	      c.gridy = 3;
	      c.gridwidth = 1;
	      c.gridheight = 1;
	      gridbag.setConstraints( w_datumod, c );
	      textControlsPane.add( w_datumod );
	      
	      c.gridx = 2;
	      c.gridy = 3;
	      c.gridwidth = 1;
	      c.gridheight = 1;
	      gridbag.setConstraints( w_datumdoLabel, c );
	      textControlsPane.add( w_datumdoLabel );
	      
	      c.gridx = 3;
	      c.gridy = 3;
	      c.gridwidth = 1;
	      c.gridheight = 1;
	      gridbag.setConstraints( w_datumdo, c );
	      textControlsPane.add( w_datumdo );
	      
	     
	
	      // The status line goes in row 13, below the dates, centred and spanning the rest of the
	      // row.
	      c.gridwidth = GridBagConstraints.REMAINDER; //last
	      c.anchor = GridBagConstraints.CENTER;
	      c.gridx = 0;
	      c.gridy = 13;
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
	      JButton whelp     = new JButton( Fun.Convert( "Pomoć" ) );
	      JButton wstampa1  = new JButton( Fun.Convert( "Štampa" ) );
	      
	      whelp.setMnemonic( KeyEvent.VK_H );     
	      wstampa1.setMnemonic( KeyEvent.VK_P );
	           
	     
	      // Listeners for the buttons.
	
	      wstampa1.addActionListener( new ActionListener() {
	      public void actionPerformed( ActionEvent e ) {
								
				// Twenty slots, all starting as empty strings, so slots 9 to 19 are passed as ''
				// rather than null.
				String    par[]      = { "","","","","","","","","","","","","","","","","","","","" };
				par[0]      = p_poduzece;
				par[1]      = p_nivo;
				par[2]      = p_skladiste;
				par[3]      = p_trgovina;
				par[4]      = p_godina;
				par[5]      = p_status;
				// This slot is overwritten with p_operater inside the try, so the callee receives
				// the operator, not this name.
				par[6]      = "Li02p01_7";
				
				try
					{
			
			  par[6]           = p_operater;
			  // Dates are passed as the raw field text in the configured pattern; an untouched
			  // start field sends an empty string.
			  par[7]           = w_datumod.getText();
			  par[8]           = w_datumdo.getText();
			  // Called directly from the listener; if it throws, the exception is printed and the
			  // status line is not reset.
			  Li02p01_7.main( par );		
			  poruka.setForeground( Color.red );
			  poruka.setText( Fun.Convert( " " ) );                              
				          }
				catch( Exception ep )
				          {
				        	  ep.printStackTrace();
				          }
			}
	      			}
	      		);
	      
	
	      whelp.addActionListener( new ActionListener() {
	      public void actionPerformed( ActionEvent event ) {
	
	        // With the fallback helpDirectory 'N/A', this gives 'N/A/Li02p01_5.pdf'.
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
	      
	      p.add( wstampa1 );
	      p.add( whelp );
	
	      // The buttons sit side by side, and the content pane below stacks the date panel above
	      // them.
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
	 * Required by ActionListener; both buttons use their own anonymous listeners, registered in
	 * the constructor.
	 */
	public void actionPerformed( ActionEvent e ) {

	  }
	
	/**
	 * Builds the frame from the call arguments and shows it; by this point any connection failure
	 * has already been printed.
	 */
	public static void main( String[] args )
	{
		
		//Create and set up the window.
	    Li02p01_5 frm = new Li02p01_5( args );
	    frm.setVisible( true );
	}
}
