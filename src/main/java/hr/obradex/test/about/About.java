/*
 * Shows a fixed-size, always-on-top about window with a logo, a clickable link label and an image
 * button, and the link and button both open a web page through the Windows shell. The constructor
 * copies seven startup arguments into static fields and loads settings through IniXml into further
 * static fields. It then builds the three components and places them with an XmFormLayout driven
 * by named constraint strings. The instance is kept in the static f1, which the button handler and
 * zatvaraj use to hide and dispose the window, so only the most recently built About is reached
 * that way.
 */
package hr.obradex.test.about;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.sql.Connection;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.StyledDocument;

public class About extends MyJFrame {
	
  public static String w_prghelp = "Menu";  
  /**
   * The seven fields from here to w_operater are overwritten from args positions 0 to 6 on each
   * construction, and being static they are shared by all instances.
   */
  public static String w_poduzece = "0";
  public static String w_nivo = "0";
  public static String w_skladiste = "0";
  public static String w_trgovina = "0";
  public static String w_godina = "0";
  public static String w_status = "0";
  public static String w_operater = "";
  
  public static String helpDirectory = "";
  public static String databaseDirectory = "";
  public static String sNameOfPdf = "";
  public static String acrobatpath = "";
  public static String logopath = "";
  public static String pdfDirectory = "";
  public static String dbDriver = "";
  public static String dbUrl = "";
  public static String dbUser = "";
  public static String dbPassword = "";

  public static Connection con;

  public static int wbrojac = 0;
  protected JLabel poruka;

  public static JButton B_ok;

  public static Font numericFont;
  public static Font labelFont;
  public static Font tableFont;
  public static Font totalFont;
  public static Font BIGFont;

  public static final Color selTabColor = Color.red;

  public ImageIcon logo;
  public ImageIcon logo_ok;
  public ImageIcon logo_ok1;

  /**
   * Holds the last constructed window, so calling zatvaraj before any About has been built throws
   * NullPointerException.
   */
  static About f1;

  WindowEvent windowClosingEvent;
  JComponent comp;

  private JLabel photographLabel = new JLabel();
  private JLabel linkLabel = new JLabel();

  StyledDocument m_doc;

  public static void main(String[] args) {
    About frm = new About(args);
    frm.setVisible(true);
	}

  public static void zatvaraj() {
    f1.setVisible(false);
    f1.dispose();
	}
  
  public About(String[] args) {
    
	super.setTitle("About");
	
	setSize(502,750);
	
	Fun.center(this);
	  
    f1 = this;
    f1.setResizable(false);
	f1.setAlwaysOnTop(true);
    
	// args needs at least seven entries, or this throws ArrayIndexOutOfBoundsException before any
	// component is built.
	w_poduzece=args[0];
	w_nivo=args[1];
	w_skladiste=args[2];
	w_trgovina=args[3];
	w_godina=args[4];
	w_status=args[5];
	w_operater=args[6];

	// A settings load failure is only printed, so the lookups below still run.
	try{
    	IniXml.IniXml();
    } catch(Exception ep){ ep.printStackTrace();   }
    helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl = IniXml.opcije.get("dbUrl", "N/A");
    dbUser = IniXml.opcije.get("dbUser", "N/A");
    dbPassword = IniXml.opcije.get("dbPassword", "N/A");
    logopath = IniXml.opcije.get("logoFileMaticni", "N/A");
    
    photographLabel.setVerticalTextPosition(JLabel.BOTTOM);
    photographLabel.setHorizontalTextPosition(JLabel.CENTER);
	photographLabel.setHorizontalAlignment(JLabel.CENTER);	
	photographLabel.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
	
	// Paths are resolved from the classpath root, and a missing image yields null instead of
	// throwing.
	URL url = getClass().getResource("/hr/obradex/test/about/About.gif");
	URL url_tipka = getClass().getResource("/hr/obradex/test/about/ok.gif");
	URL url_tipka1 = getClass().getResource("/hr/obradex/test/about/ok1.gif");

	// Without the logo image, the label shows the company text so the top-left slot is still
	// filled.
	if (url != null){
        
		logo = new ImageIcon(url);
		photographLabel.setIcon(logo);
		
	} else
	{
        photographLabel.setText("Sample Company d.o.o.");
	}

	// If ok.gif is missing, logo_ok stays null and the button is built without a normal icon.
	if (url_tipka != null){
        
		logo_ok = new ImageIcon(url_tipka);
		
	}


	// All five fonts are bold Helvetica, four at 20 points and BIGFont at 40.
	int w_font_size=20;
	int w_font_table_size=20;
	int w_font_size_BIG=40;
	
	numericFont = new Font("Helvetica",Font.BOLD,w_font_size);
	labelFont = new Font("Helvetica",Font.BOLD,w_font_size);
	tableFont = new Font("Helvetica",Font.BOLD,w_font_table_size);
	totalFont = new Font("Helvetica",Font.BOLD,w_font_size);
	BIGFont = new Font("Helvetica",Font.BOLD,w_font_size_BIG);
	
	// Border and content area are not painted, so only the icon shows, and the ok1 image replaces
	// it when the button is pressed, hovered or selected.
	B_ok = new JButton(logo_ok);
	B_ok.setBackground(new Color(255,255,255));
	B_ok.setFocusPainted(false);
	B_ok.setBorderPainted(false);
    B_ok.setContentAreaFilled(false);
    B_ok.setToolTipText("Klikni mi\u0161em za otvaranje stranice WWW.VENDOR.EXAMPLE");
	
	B_ok.setPressedIcon(new ImageIcon(url_tipka1));
	B_ok.setRolloverIcon(new ImageIcon(url_tipka1));
    B_ok.setRolloverSelectedIcon(new ImageIcon(url_tipka1));
    B_ok.setSelectedIcon(new ImageIcon(url_tipka1));

    // Launches the page through the rundll32 URL handler and then closes the window, so a failed
    // launch is printed and the window still closes.
    B_ok.addActionListener(new ActionListener() {
    	public void actionPerformed(ActionEvent e) {


        	try{
            	URL url_run = new URL("http://www.vendor.example");
                Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler " + url_run); 
            }catch(Exception ep){ ep.printStackTrace();}        

			About.f1.setVisible(false);
		  	About.f1.dispose();
    	        	
        }
    });    

    linkLabel = new JLabel("<html><a href=http://www.vendor.example>www.vendor.example</a></html>"); 
    
    linkLabel.addMouseListener(new java.awt.event.MouseAdapter(){
	    public void mouseClicked(MouseEvent e) {		    	
			{
				// Any click count above zero passes, so one click is enough, and unlike the button
				// this leaves the window open.
				if (e.getClickCount() > 0 )
				{   
					
					try{
	                	URL url_run = new URL("http://www.vendor.example");
	                    Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler " + url_run); 
	                }catch(Exception ep){ ep.printStackTrace();}        			
				}    			
			}
		}
    });
	
    // Each entry ties an edge of a named component to a form edge with a pixel offset, using the
    // same names passed to contentPane.add below; for example, B_ok.right and B_ok.bottom pin the
    // button to the bottom-right corner.
    String constraints[]  = {
       "photographLabel.left=form.left-5",
       "photographLabel.top=form.top-5",
       "linkLabel.left=form.left+480",
       "linkLabel.bottom=form.bottom-310",
       "B_ok.right=form.right",
       "B_ok.bottom=form.bottom",
    };

    
    XmFormLayout tfm = new XmFormLayout(constraints);
    
    tfm.setDebug(false);

    JPanel contentPane = new JPanel();
    contentPane.setLayout(tfm);
    contentPane.setBackground(new Color(255,255,255));

    contentPane.add("photographLabel", photographLabel);
    
    contentPane.add("linkLabel", linkLabel);
    contentPane.add("B_ok", B_ok);
    
    setContentPane(contentPane);
    Fun.center(this);

  }

}
