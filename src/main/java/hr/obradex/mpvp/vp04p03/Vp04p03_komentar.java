/*
 * Edits a comment in its own window and copies the edited text back into a text area the caller
 * supplies. main builds the frame, stores it in the static tf and shows it. The constructor reads
 * seven context values from args and loads settings through IniXml. It then copies the caller's
 * text into the editor and lays out the panels. Ok writes the edited text back and then hides and
 * disposes the frame held in tf, so Ok closes the window only when the frame was opened through
 * main.
 */
package hr.obradex.mpvp.vp04p03;

import hr.obradex.util.Fun;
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

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

public class Vp04p03_komentar extends MyJFrame implements ActionListener  {

	public String  w_prghelp       = "Vp04p03_komentar";
	public String  helpDirectory   = "";
	public String  databaseDirectory   = "";
	public String  sNameOfPdf          = "";
	public String  acrobatpath   = "";
	public String  pdfDirectory       = "";
	public String  dbDriver     = "";
	public String  dbUrl    = "";
	public String  dbUser   = "";
	public String  dbPassword   = "";
	
	public Connection con; 
	/**
	 * Used only to build sNameOfPdf below.
	 */
	public String naziv_cjenika="Porezne_stope";          // dokument
	public Vp04p03_komentar  frame;
	public String p_poduzece = "0";
	public String p_nivo     = "0";
	public String p_skladiste= "0";
	public String p_trgovina = "0";
	public String p_godina   = "0";
	public String p_status   = "0";
	public String p_operater = "";
	public String w_filter   = "";
    protected JLabel           poruka;
    protected JLabel           poruka1;
    
    public String werrmsg = "";
	public  JTextArea w_glava;
	/**
	 * Static, so it holds the frame from the most recent main call and is shared by every
	 * instance; the Ok listener closes whatever it points to.
	 */
	public static JFrame tf;
	public  JCheckBox w_daliglava;
	
	/**
	 * args must hold at least seven elements or the assignments below throw
	 * ArrayIndexOutOfBoundsException; w_koment must be non-null because its text is read here and
	 * written back on Ok.
	 */
	public Vp04p03_komentar(String[] args, JTextArea w_koment) {
		super.setTitle( "Komentar" );
		
		this.setSize( 650, 380 );
		Fun.center( this);

        p_poduzece = args[0];
        p_nivo     = args[1];
        p_skladiste= args[2];
        p_trgovina = args[3];
        p_godina   = args[4];
        p_status   = args[5];
        p_operater = args[6];

		try {
				// A failure here is only printed; construction goes on and the reads below still
				// run.
				IniXml.IniXml();	    	      
		} catch ( Exception ep ) {
			 ep.printStackTrace();
		}
        
		/**
		 * dohvati sve potrebne stringove iz INI-file-a
		 * 
		 */
		
        helpDirectory	    = IniXml.opcije.get("helpDirectory",  "N/A");
        databaseDirectory	= IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory    	= IniXml.opcije.get("pdfDirectory",  "N/A");
        acrobatpath    	    = IniXml.opcije.get("acrobatpath",  "N/A");
        dbDriver        	= IniXml.opcije.get("dbDriver", "N/A");
        dbUrl           	= IniXml.opcije.get("dbUrl",    "N/A");
        dbUser          	= IniXml.opcije.get("dbUser",   "N/A");
        dbPassword      	= IniXml.opcije.get("dbPassword","N/A");

        // No separator is inserted, so pdfDirectory must end with one: "/docs/" gives
        // "/docs/Porezne_stope.pdf".
        sNameOfPdf = pdfDirectory+naziv_cjenika+".pdf";
		
        addWindowListener( new WindowAdapter() {
            public void windowClosing( WindowEvent e ) {
            		}
        });
        
		w_glava = new JTextArea( 15, 50 );
		w_glava.setLineWrap( true );
		w_glava.setText( "" );
		// The editor starts with a copy of the caller's text; the caller's area stays unchanged
		// until Ok is pressed.
		w_glava.setText( w_koment.getText());
		JScrollPane  glava_pane = 
				new JScrollPane( w_glava );
		w_daliglava  = new JCheckBox();
		final JLabel w_glavaLabel = new JLabel(Fun.Convert( "Komentar: " ));
		final JLabel wl_daliglava = new JLabel(Fun.Convert( "Da li štampati tekst glave" ));
		w_glavaLabel.setLabelFor( w_glava );
		wl_daliglava.setLabelFor( w_daliglava );
		w_glava.setToolTipText(Fun.Convert( "Komentar" ));
		w_daliglava.setToolTipText(Fun.Convert( "Da li štampati tekst glave računa ili koristiti logo" ));
		w_daliglava.setSelected( false );
        poruka = new JLabel( "                                   " );
        poruka.setHorizontalAlignment( SwingConstants.CENTER );
        poruka.setForeground( Color.red );
        poruka1 = new JLabel( "    " );
        poruka1.setHorizontalAlignment( SwingConstants.CENTER );
        poruka1.setForeground( Color.red );
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		
        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        // c is reused for every component, so this left inset of 5 applies to all of them.
        c.insets.left = 5;
		
        textControlsPane.setLayout(gridbag);
		
        c.anchor = GridBagConstraints.WEST;
        c.fill   = GridBagConstraints.NONE;
        c.weightx = 0.0;
        c.weighty = 0.0;

        // Row 0 puts poruka1 above the label, starting at column 2 and spanning four columns.
        c.gridx = 2;
        c.gridy = 0;
        c.gridwidth  = 4;
        c.gridheight = 1;
        gridbag.setConstraints(poruka1, c);
		textControlsPane.add(poruka1);
		
        c.gridx = 0;
        c.gridy = 1;
        c.gridwidth  = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_glavaLabel, c);
		textControlsPane.add(w_glavaLabel);

        c.gridx = 0;
        c.gridy = 2;
        c.gridwidth  = 4;
        // The scroll pane spans columns 0 to 3 and rows 2 to 4 under the label.
        c.gridheight = 3;
        gridbag.setConstraints(glava_pane, c);
		textControlsPane.add(glava_pane);
		
		// REMAINDER ends the row. Rows 5 to 18 hold no component and take no height in
		// GridBagLayout, so gridy 19 simply puts poruka last.
		c.gridwidth = GridBagConstraints.REMAINDER; //end row  JLabel poruka
        c.anchor    = GridBagConstraints.CENTER; 
        c.gridx = 0;
        c.gridy = 19;
        gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

        textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createTitledBorder(""),
                BorderFactory.createEmptyBorder(5,5,5,5)));

        JPanel leftPane = new JPanel();
        BoxLayout leftBox = 
        	new BoxLayout(leftPane, BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);
        leftPane.add(textControlsPane);
        
        final JPanel p = new JPanel();
        
		final JButton wok  = new JButton("Ok");
		final JButton wcancel = new JButton(Fun.Convert( "Clear" ));
        final JButton  whelp   = new JButton(Fun.Convert( "Pomo}") );
        
        wok.setMnemonic( KeyEvent.VK_O );
        wcancel.setMnemonic( KeyEvent.VK_O );
        whelp.setMnemonic( KeyEvent.VK_H );
        
        wok.addActionListener( new ActionListener() {
			public void actionPerformed( ActionEvent e ) {
				try {
						// Writing back before disposing keeps the edited text in the caller's area
						// after this window is gone.
						w_koment.setText(w_glava.getText());

					// Uses the static tf rather than this, so the frame that closes is the one
					// main last created.
					tf.setVisible(false);
                    tf.dispose();
					
				} catch ( Exception sqle ) {
					sqle.printStackTrace();
					System.out.println( sqle.getMessage() );
				}
			}   
        });
       
        wcancel.addActionListener( new ActionListener() {
			public void actionPerformed( ActionEvent e ) {
				}
        });
       
        whelp.addActionListener( 
                new ActionListener() {
                    public void actionPerformed( ActionEvent A ) {
                        // With helpDirectory "/help" this builds the single-element array
                        // {"/help/Vp04p03_komentar.pdf"} for Fun.run.
                        String [] ppp = { helpDirectory+"/"+w_prghelp+".pdf"};
                        System.out.println( (Object[])ppp);
                        try {
                            Fun.run( (String[])ppp );
                        } catch ( Exception e ) {
                            e.printStackTrace();
                        }
                    }
                }
                );
        
        p.add( wok);
        p.add( whelp);
        BoxLayout leftBox1 = 
        	new BoxLayout(p, BoxLayout.X_AXIS);
        // X_AXIS lays the buttons out side by side in one row.
        p.setLayout(leftBox1);        

        JPanel contentPane = new JPanel();
        BoxLayout box = 
        	new BoxLayout(contentPane, BoxLayout.Y_AXIS);
        contentPane.setLayout(box);
        contentPane.add(leftPane);
        contentPane.add(p);
        // The content stacks the text panel above the button row.
        setContentPane(contentPane);
		
	

	}
	
	public void actionPerformed(ActionEvent e) {
	}
	
	/**
	 * This takes a second parameter, so it is not the JVM entry point; Java code calls it with the
	 * caller's text area.
	 */
	public static void main( String[] args, JTextArea w_koment ) {
		
		 try
		 {
			 tf = new Vp04p03_komentar( args, w_koment );

			 tf.setVisible( true );
		 }
		 catch ( Exception e )
		 {
			 e.printStackTrace();
			 System.out.println( "Error in main" );
		 }
	 }
	
}
