/*
 * Opens a small editor window in which the caller's comment text area is copied into a local text
 * area, edited, and written back when Ok is pressed. The constructor reads seven context values
 * from the argument array, loads settings through IniXml, builds the layout and wires the buttons,
 * while the static main creates the frame, stores it in the shared field tf and shows it. The
 * caller's area changes only through the Ok handler, which copies the local text back and then
 * hides and disposes the frame. The help button launches a PDF named after w_prghelp from the
 * configured help directory.
 */
package hr.obradex.ok.ok25p03;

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

/**
 * The class implements ActionListener, but each button gets its own anonymous listener instead of
 * this one.
 */
public class Ok25p03_komentar extends MyJFrame implements ActionListener 
{	
	/**
	 * Base name of the help PDF; the help handler adds the help directory in front and ".pdf"
	 * after it.
	 */
	public String w_prghelp = "Ok25p03_komentar";
	
    public String  helpDirectory = "";
    public String  databaseDirectory = "";
    public String  sNameOfPdf = "";
    public String  acrobatpath = "";
    public String  pdfDirectory = "";

    public String  dbDriver = "";
    public String  dbUrl = "";
    public String  dbUser = "";
    public String  dbPassword = "";

    public Connection con = null;

    /**
     * Within this class it is used only to build sNameOfPdf in the constructor.
     */
    public String  naziv_cjenika = "Porezne_stope";
	public Ok25p03_komentar frame;

	public String p_poduzece = "0";
	public String p_nivo     = "0";
	public String p_skladiste= "0";
	public String p_trgovina = "0";
	public String p_godina   = "0";
	public String p_status   = "0";
	public String p_operater = "";
	
  	public String w_filter = "";
  
  	protected JLabel poruka;
  	protected JLabel poruka1;

  	public String werrmsg="";
  
  	public JTextArea w_glava;
	/**
	 * Static, so every instance shares it; it holds the frame created by the latest call to main
	 * and replaces any earlier reference.
	 */
	public static JFrame tf;
	
	public JCheckBox w_daliglava;

	/**
	 * args must hold at least seven elements (indices 0 to 6), or an
	 * ArrayIndexOutOfBoundsException ends construction; w_koment must be non-null because its text
	 * is read here and written back on Ok.
	 */
	public Ok25p03_komentar(String[] args, JTextArea w_koment) 
	{
		super.setTitle("Komentar");
		setSize(650, 380);
        hr.obradex.util.Fun.center(this); // Center window
		
		p_poduzece = args[0];
		p_nivo     = args[1];
		p_skladiste= args[2];
		p_trgovina = args[3];
		p_godina   = args[4];
		p_status   = args[5];
		p_operater = args[6];

		// A failure while loading settings is only printed, so construction goes on to the lookups
		// below.
		try 
		{
        	IniXml.IniXml();
    	} 
		catch( Exception ep) 
		{
        	ep.printStackTrace();
    	}
		
        // Each setting is read with "N/A" passed as the default for its key.
        helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

        dbDriver = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl = IniXml.opcije.get("dbUrl", "N/A");
        dbUser = IniXml.opcije.get("dbUser", "N/A");
        dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		
        // No separator is inserted, so pdfDirectory needs a trailing one: "reports/" gives
        // "reports/Porezne_stope.pdf".
        sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

        // The closing handler does nothing, so closing from the title bar never copies the edited
        // text back; only Ok does.
        addWindowListener(new WindowAdapter()
		{
        	public void windowClosing(WindowEvent e)
			{
			}
		});

		w_glava = new JTextArea(15,50);
        w_glava.setLineWrap(false);
		w_glava.setText("");
        // The editor starts from a snapshot of the caller's text; edits stay local until Ok copies
        // them back.
        w_glava.setText(w_koment.getText());
        
		JScrollPane glava_pane = new JScrollPane(w_glava);
  		
		w_daliglava = new JCheckBox();
		
        JLabel w_glavaLabel = new JLabel(Fun.Convert("Komentar: "));
        JLabel wl_daliglava = new JLabel(Fun.Convert("Da li štampati tekst glave"));

        w_glavaLabel.setLabelFor(w_glava);

        wl_daliglava.setLabelFor(w_daliglava);

        w_glava.setToolTipText(Fun.Convert("Komentar"));
        w_daliglava.setToolTipText(Fun.Convert("Da li štampati tekst glave računa ili koristiti logo"));
        w_daliglava.setSelected(false);
        
		poruka  = new JLabel("                                   ");
        poruka.setHorizontalAlignment(JLabel.CENTER);
        poruka.setForeground(Color.red);
        poruka1  = new JLabel("    ");
        poruka1.setHorizontalAlignment(JLabel.CENTER);
        poruka1.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
		
        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        // One constraints object is reused for every component; setConstraints keeps a copy, so
        // later changes to c leave components already placed unaffected.
        GridBagConstraints c = new GridBagConstraints();
        c.insets.left=5;
        textControlsPane.setLayout(gridbag);
        
        c.anchor = c.WEST;
        c.fill = c.NONE;              
        c.weightx = 0.0;
        c.weighty = 0.0;

	    c.gridx = 2;
        c.gridy = 0;
	    c.gridwidth = 4;
        c.gridheight = 1;
        gridbag.setConstraints(poruka1, c);
	    textControlsPane.add(poruka1);
        
        c.gridx = 0;
        c.gridy = 1;
	    c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_glavaLabel, c);
        textControlsPane.add(w_glavaLabel);
        
        c.gridx = 0;
        c.gridy = 2;
	    c.gridwidth = 4;
        c.gridheight = 3;
	    gridbag.setConstraints(glava_pane, c);
	    textControlsPane.add(glava_pane);
        
        // Rows 5 to 18 stay empty and GridBagLayout gives empty rows no height, so the message
        // label at row 19 sits directly under the text area, which spans rows 2 to 4.
        c.gridwidth = c.REMAINDER;  
  		c.anchor = c.CENTER;
        c.gridx = 0;
        c.gridy = 19;
        gridbag.setConstraints(poruka, c);
        textControlsPane.add(poruka);
        
        textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),BorderFactory.createEmptyBorder(5,5,5,5)));

		JPanel leftPane = new JPanel();
   		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
   		leftPane.setLayout(leftBox);
   		leftPane.add(textControlsPane);
   		 
   		
   		JPanel p = new JPanel();
   		
   		JButton wok     = new JButton("Ok");
        JButton wcancel = new JButton(Fun.Convert("Clear"));
   		JButton whelp   = new JButton(Fun.Convert("Pomo}"));
   		wok.setMnemonic(KeyEvent.VK_O);
   		wcancel.setMnemonic(KeyEvent.VK_O);
   		whelp.setMnemonic(KeyEvent.VK_H);
   		wok.addActionListener(new ActionListener()
		{
      		public void actionPerformed (ActionEvent e)
			{
				try 
				{
					// The text is copied back before dispose so the result lands on the caller's
					// area, which outlives this frame.
					w_koment.setText(w_glava.getText());
					
					// Closes this editor instance, whichever editor was opened most recently.
					Ok25p03_komentar.this.setVisible(false);
          			Ok25p03_komentar.this.dispose();
		  		} 
	      		catch (Exception sqle) 
		  		{
		    		sqle.printStackTrace();
		    		System.out.println(sqle.getMessage());
		  		}
			}
    		});
  		wcancel.addActionListener(new ActionListener()
		{
      		public void actionPerformed (ActionEvent e)
			{
	  		}
    		});
          
        whelp.addActionListener(new ActionListener()
        {
    		public void actionPerformed(ActionEvent event) 
    		{     
            // Builds a one-element command array; a helpDirectory of "help" gives
            // "help/Ok25p03_komentar.pdf", and any exception from Fun.run is only printed.
            String[] ppp = {helpDirectory+"/" + w_prghelp+".pdf"};        
            try 
            {
                Fun.run(ppp);
            }

            catch(Exception e) 
            {
                e.printStackTrace();
            }

    	    }	
    	});	
          

  			
   		// Ok and help are the two buttons placed in the row, laid out left to right by the X_AXIS
   		// BoxLayout set below.
   		p.add(wok);
        p.add(whelp);

        BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
        p.setLayout(leftBox1);

	    // The content pane stacks the text panel above the button row.
	    JPanel contentPane = new JPanel();
        
        BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
        contentPane.setLayout(box);
        contentPane.add(leftPane);
        contentPane.add(p);
	 
        setContentPane(contentPane);
          	
	}
	

  	/**
  	 * Empty; this frame is not registered as a listener on any of its buttons.
  	 */
  	public void actionPerformed(ActionEvent e) 
	{

	 
	}		
	

  /**
   * The second parameter means the JVM will not treat this as a program entry point; callers
   * invoke it directly with the context array and the text area to edit, and construction errors
   * are printed rather than thrown.
   */
  public static void main(String[] args, JTextArea w_koment)
  {
	  try 
	  {
      	tf = new Ok25p03_komentar(args, w_koment);
      	
      	tf.setVisible(true);
    	} 
		catch(Exception e) 
		{
    		e.printStackTrace();
			System.out.println("Error in main");
		} 
  }
}
