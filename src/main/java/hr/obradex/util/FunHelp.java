/*
 * Shows a modal help dialog for one program's PDF help file and carries out its buttons: opening
 * the file in an external reader, refreshing it from an update server, and starting the editors
 * for help text. HelpDialog stores the file in help_file, builds and lays out the buttons, and
 * clicks the open button at once when Autorizacija accepts the "Help" parameters. Opening first
 * runs dodaj_help, which reads thelp rows through citaj_thelp and renders them to a PDF that may
 * be joined with the existing file. Refreshing runs Obradi, which calls dali_podtoji_na_webu,
 * na_webu_je_novija, download_na_tekuci_dir, copy and delete in that order. ispravi_help_file lets
 * DumpStruct search a newly built GlavniMenu for the program's tab, which it keeps in working_tab,
 * and it saves and restores GlavniMenu's static fields around that search.
 */
package hr.obradex.util;

import com.lowagie.text.DocumentException;

import hr.obradex.button2.buttonBlue;
import hr.obradex.help.Help001_1;
import hr.obradex.test.GlavniMenu;

import java.awt.Color;
import java.awt.Component;
import java.awt.Desktop;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JTabbedPane;
import javax.swing.MenuElement;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

public class FunHelp
  {
  static final Logger logger = Logger.getLogger("hr.obradex.util");
  static int autoexpand = 0;

  /**
   * Status line at the bottom of the dialog. The open handler, the refresh path in Obradi and
   * HelpDialog itself write their results here.
   */
  JLabel w_por;

  /**
   * Title of the first tab whose menu holds an item named after the help file. DumpStruct assigns
   * it only while it is empty, and ispravi_help_file turns it into a directory name.
   */
  String working_tab = "";
  String working_prg = "";

//-------------------------------------------------------------------
  public void runHelp(String[] help_files) throws Exception
   {
      String param0 = IniXml.opcije.get("acrobatpath","");
      param0 = param0.trim();
      // Opens the dialog with no owner frame. HelpDialog never reads the message argument and uses
      // only help_files[0], so an empty array throws ArrayIndexOutOfBoundsException.
      HelpDialog(null,"porukaaa",help_files);
   }
//-------------------------------------------------------------------
  public boolean HelpDialog(JFrame frame, String poruka,String[] help_files)
   {
      // The trimmed path goes into a field because the button listeners, Obradi and dodaj_help all
      // read it after this method has built the dialog.
      help_file = help_files[0].trim(); 
      String param0 = IniXml.opcije.get("acrobatpath","").trim();
      String param1 = help_files[0].trim();
      String os     = System.getProperty("os.name");
      String[] cmd  = new String[3];
      // "1" shows w_ispravak and hides w_dodaj, and any other value does the reverse. Both buttons
      // share one spot in the layout, so exactly one of them is visible.
      String help_blue =  IniXml.opcije.get("help_blue","0");
      cmd[0] = param0;
      cmd[1] = param1;
      cmd[2] = "";
      // On Linux the reader and the quoted file run through the shell as one string. For example,
      // acrobatpath "evince" and file "help/x.pdf" give {"/bin/sh","-c","evince \"help/x.pdf\""}.
      // Elsewhere the reader is run directly with the file as its argument, followed by an empty
      // third element.
      if (os.equals("Linux"))
       {
        cmd[0] = "/bin/sh";
        cmd[1] = "-c";
        cmd[2] = param0 + " " + "\"" + param1 + "\"";
        }
     System.out.println(cmd[0]+ " "+cmd[1]+ " "+cmd[2]);
      
      int w_font_size = 20;
      Font labelFont = new Font("Helvetica", Font.BOLD,w_font_size);
      int w_font_sizeB = 30;
      Font labelFontB = new Font("Helvetica", Font.BOLD,w_font_sizeB);

      // Only w_tipka1's text feeds a button caption below. The other labels are kept in fields.
      w_tipka1 = new JLabel("Pomo\u0107");
      w_tipka1.setHorizontalAlignment(SwingConstants.CENTER);
      w_tipka1.setFont(labelFont);

      w_tipka2 = new JLabel("Preuzmi pomo\u0107 ");
      w_tipka2.setHorizontalAlignment(SwingConstants.CENTER);
      w_tipka2.setFont(labelFont);
      
      w_tipka3 = new JLabel("sa interneta ");
      w_tipka3.setHorizontalAlignment(SwingConstants.CENTER);
      w_tipka3.setFont(labelFont);

      w_tipka4 = new JLabel("Izlaz");
      w_tipka4.setHorizontalAlignment(SwingConstants.CENTER);
      w_tipka4.setFont(labelFont);

      w_tipka5 = new JLabel("Dodaj pomo\u0107 ");
      w_tipka5.setHorizontalAlignment(SwingConstants.CENTER);
      w_tipka5.setFont(labelFont);

      // w_da opens the help, w_ne refreshes it from the server, w_dodaj and w_ispravak start
      // editing, and w_izlaz closes the dialog.
      JButton w_da = new buttonBlue(
              "whelp", w_tipka1.getText(),"","","", 1, 180, 100, -10,3, FunColor.C_desk_b_3.getRed(), FunColor.C_desk_b_3.getGreen(),FunColor.C_desk_b_3.getBlue(), 12,
              new ImageIcon(new FunDialog().getClass().getResource("/hr/obradex/resources/ikone/help.gif")),
              new ImageIcon(new FunDialog().getClass().getResource("/hr/obradex/resources/ikoneOver/help_over.gif")), 20, 10);
      JButton w_ne = new buttonBlue(
              "w_ne", "Preuzmi pomo\u0107 sa","Interneta","","", 1, 180, 100, -10,5, FunColor.C_desk_d_2.getRed(), FunColor.C_desk_d_2.getGreen(),FunColor.C_desk_d_2.getBlue(), 12,
              new ImageIcon(getClass().getResource("/hr/obradex/resources/ikone/changeOrg.gif")),
              new ImageIcon(getClass().getResource("/hr/obradex/resources/ikoneOver/changeOrg_over.gif")), 20, 10);

      buttonBlue w_dodaj = new buttonBlue(
              "w_dodaj","Ispravak pomo\u0107i", "BLUE", "","",1, 180, 100, -10,5, FunColor.C_desk_a_5.getRed(), FunColor.C_desk_a_5.getGreen(),FunColor.C_desk_a_5.getBlue(), 12,
              new ImageIcon(getClass().getResource("/hr/obradex/resources/ikone/unosDokumenta.gif")),
              new ImageIcon(getClass().getResource("/hr/obradex/resources/ikoneOver/unosDokumenta_over.gif")), 20, 10);

      buttonBlue w_ispravak = new buttonBlue(
              "w_ispravak","Dodavanje novog","teksta za pomo\u0107", "","",1, 180, 100, -10,5, FunColor.C_desk_a_5.getRed(), FunColor.C_desk_a_5.getGreen(),FunColor.C_desk_a_5.getBlue(), 12,
              new ImageIcon(getClass().getResource("/hr/obradex/resources/ikone/unosDokumenta.gif")),
              new ImageIcon(getClass().getResource("/hr/obradex/resources/ikoneOver/unosDokumenta_over.gif")), 20, 10);
        //dodavanje novog teksta u help file
        if  (help_blue.trim().compareTo("1") == 0)
         {
           w_dodaj.setEnabled(false);
           w_dodaj.setVisible(false);
           w_ispravak.setEnabled(true);
           w_ispravak.setVisible(true);
         }
        else
         {
           w_dodaj.setEnabled(true);
           w_dodaj.setVisible(true);
           w_ispravak.setEnabled(false);
           w_ispravak.setVisible(false);
         }
      JButton w_izlaz = new buttonBlue(
              "Exit", "IZLAZ","","","",1, 180, 100, -10,3, FunColor.C_desk_a_1.getRed(), FunColor.C_desk_a_1.getGreen(),FunColor.C_desk_a_1.getBlue(), 12,
              new ImageIcon(getClass().getResource("/hr/obradex/resources/ikone/izlaz.gif")),
              new ImageIcon(getClass().getResource("/hr/obradex/resources/ikoneOver/izlaz_over.gif")), 20, 10);

      URL url_tipka = this.getClass().getResource("/hr/obradex/util/vuk.gif");
         //random vuk
         int w_rnd_broj = (int) (Math.random() * 3);
         if  (w_rnd_broj == 1)  url_tipka = this.getClass().getResource("/hr/obradex/util/vuk1.gif");
         if  (w_rnd_broj == 2)  url_tipka = this.getClass().getResource("/hr/obradex/util/vuk2.gif");
      // logo is null when the chosen resource is missing from the classpath.
      ImageIcon logo = (url_tipka != null) ? new ImageIcon(url_tipka) : null;

      // The panel draws the logo at (10,10) and then turns itself non-opaque before calling super,
      // so the superclass does not fill the background over the picture.
      JPanel textControlsPane = new JPanel()
                        {
                            @Override
                            public void paintComponent(Graphics g)
                            {
                               g.drawImage(logo.getImage(),10,10,null, null);
                               setOpaque(false); //makes sure this component is transparent
                               super.paintComponent(g); //no need to override, but this would allow a background color to be drawn
                            }
                          };
      // Create Label
      w_por = new JLabel(" ");
      w_por.setHorizontalAlignment(SwingConstants.CENTER);
      w_por.setForeground(Color.green.darker());
      w_por.setBackground(textControlsPane.getBackground());

      Font porFont = new Font("Helvetica", Font.BOLD,w_font_size);
      w_por.setFont(porFont);

      // Add controls to set up horizontal and vertical fields
      textControlsPane.setSize(560,500);
      // Each constraint ties one named child to the form or to another child. The buttons form a
      // right-aligned column 5 px from the right edge, each one 10 px below the previous one. The
      // names here must match the names given to add() below.
      Vector v_ekran = new Vector();
      v_ekran = new Vector();
      v_ekran.add("w_da.top=form.top+5");
      v_ekran.add("w_da.right=form.right-5");
      v_ekran.add("w_ne.top=w_da.bottom+10");
      v_ekran.add("w_ne.right=form.right-5");
      v_ekran.add("w_dodaj.top=w_ne.bottom+10");
      v_ekran.add("w_dodaj.right=form.right-5");
      // w_dodaj and w_ispravak get the same position, which works because only one of them is
      // visible. w_izlaz is placed below w_ispravak, so it keeps its place whichever one is shown.
      v_ekran.add("w_ispravak.top=w_ne.bottom+10");
      v_ekran.add("w_ispravak.right=form.right-5");
      
      v_ekran.add("w_izlaz.top=w_ispravak.bottom+10");
      v_ekran.add("w_izlaz.right=form.right-5");

      // The status label spans the full width and sits 8 px above the bottom edge.
      v_ekran.add("w_por.left=form.left");
      v_ekran.add("w_por.right=form.right");
      v_ekran.add("w_por.bottom=form.bottom-8");

      String[] constraints =null;
      constraints = new String[v_ekran.size()];
      for (int i = 0; i < v_ekran.size(); i++)
      constraints[i]=(String)v_ekran.get(i);
      XmFormLayout mfm = new XmFormLayout(constraints);
      mfm.setDebug(false);
      textControlsPane.setLayout(mfm);
      textControlsPane.add("w_da",w_da);
      textControlsPane.add("w_ne",w_ne);
      textControlsPane.add("w_dodaj",w_dodaj);
      textControlsPane.add("w_ispravak",w_ispravak);
      textControlsPane.add("w_izlaz",w_izlaz);
      textControlsPane.add("w_por",w_por);
      
      // Create and initialize the dialog.
        final JDialog dialog = new JDialog(frame,"Pomo\u0107", true);
        // The dialog is modal, so the setVisible(true) near the end of HelpDialog blocks until a
        // handler or the close box disposes it.
        dialog.setContentPane(textControlsPane);

        //Handle window closing correctly.
        dialog.setDefaultCloseOperation( JDialog.DISPOSE_ON_CLOSE);
        dialog.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent we) {
              }
          });
          // Without a title bar, the compound raised and lowered bevel on the root pane is the
          // only frame the dialog has.
          dialog.setUndecorated(true);
          dialog.getRootPane().setWindowDecorationStyle(JRootPane.NONE);
          Border raisedbevel = BorderFactory.createRaisedBevelBorder();
          Border loweredbevel = BorderFactory.createLoweredBevelBorder();
          Border compound = BorderFactory.createCompoundBorder(
                             raisedbevel, loweredbevel);
          dialog.getRootPane().setBorder(compound);

        // Register a listener for the button
        w_da.addActionListener(new ActionListener()
            {
            // Opens the help. dodaj_help may replace doc[1] with a PDF built from thelp rows.
            // greska adds 1 when the reader is missing and 10 when the document is missing. At 0
            // the reader is launched and the dialog is closed. At 1 (reader missing, document
            // present) the system's default application opens the document. At 10 or more only the
            // status message is left. For example, with both missing greska is 11 and nothing is
            // opened.
            public void actionPerformed(ActionEvent e)
             {
              int greska = 0;

              // param0 and param1 are the values captured when the dialog was built, so every
              // click starts from the original file and not from a PDF made on an earlier click.
              String[] doc = {param0, param1, ""};
              dodaj_help(doc);
              Fun.MyDebug("nakon povratka =" + doc[1]);

              //provjeri da li postoji acrobat_reader
              File fromFile = new File(param0);
              if (!fromFile.exists())
               {
                w_por.setText(" Ne postoji READER "+param0);
                Fun.ErrSound();
                greska++;
               }
              //provjeri da li postoji pdf file
              File fromFile1 = new File(doc[1]);
              if (!fromFile1.exists())
               {
                w_por.setText(" Ne postoji dokument "+ doc[1]);
                Fun.ErrSound();
                greska = greska + 10;
               }

              if (greska == 0)
               {
                 // cmd is shared with the enclosing method. On Linux the shell string is rebuilt
                 // with the chosen document, and elsewhere only the file argument is replaced.
                 if (os.equals("Linux"))
                   cmd[2] = param0 + " " + "\"" + doc[1] + "\"";
                 else
                   cmd[1] = doc[1];
                 try
                  {
                    // Runtime.exec starts the reader without waiting for it, so the dialog closes
                    // while the reader is still running.
                    Runtime.getRuntime().exec(cmd);
                  } catch (Exception e1) { }
                  dialog.setVisible(false);
                  dialog.dispose();
                  Fun.MyDebug("da button");
               }
              else
                 if (greska < 10)
                   {
                    try {
                          File file = new File(doc[1]);
                          Desktop.getDesktop().open(file);
                        } catch (java.io.IOException ioe) { ioe.printStackTrace();}
                      }
                }
            });
        // Register a listener for the button
        w_ispravak.addActionListener(new ActionListener()
            {
            // Passes the reader path and the original help file name, never the generated PDF, so
            // ispravi_help_file can derive the program name from it.
            public void actionPerformed(ActionEvent e) 
             {
              int greska = 0;
               ispravi_help_file(new String[] {param0, help_files[0], ""});
            } } );

        // Register a listener for the button
        w_ne.addActionListener(new ActionListener()
            {
            // Refreshes help_file from the update server. The dialog stays open and the outcome
            // shows in w_por.
            public void actionPerformed(ActionEvent e)
             {
              try
               {
                 Obradi(help_file);
               } catch (BMException sqle) {}
              
              Fun.MyDebug("ne button");

              } } );

        // Register a listener for the button
        w_izlaz.addActionListener(new ActionListener()
            {
            public void actionPerformed(ActionEvent e)
             {
              dialog.setVisible(false);
              dialog.dispose();
              Fun.MyDebug("izlaz button");
             }
         });

        w_dodaj.addActionListener(new ActionListener()
            {
            // The dialog is closed before the editor starts. The program name is help_file with
            // the helpDirectory prefix, one separator and a 4-character extension removed. For
            // example, helpDirectory "help" and "help/abc.pdf" give substring(5, 8) = "abc". The
            // cut always starts at the prefix length plus one, so the prefix is expected at the
            // start. If the prefix is not found, only a debug line is logged.
            public void actionPerformed(ActionEvent e)
             {
              dialog.setVisible(false);
              dialog.dispose();
               //iz file imena izvadi samo ime help datoteke
               String s_help = IniXml.opcije.get("helpDirectory","nema-pomo\u0107iiii");
               String help  = "";
               String file_parametar = help_file;
               int pozicija = file_parametar.indexOf(s_help);
               if(pozicija > -1)
                {
                  help = help_file.substring(s_help.trim().length() + 1,help_file.length() - 4);
                  Fun.MyDebug("HELP ="+help );
                  //pozovi program za dodavanje novog teksta u help file
                  String[] par = {"","","","","","", "", "", "","","","",""};
                  // The same array first asks Autorizacija about rights for the program in par[6].
                  // It is then cleared and reused, with the program name moved to par[7], for
                  // Help001_1.main.
                  par[0] = "0";
                  par[1] = "0";
                  par[2] = "0";
                  par[3] = "0";
                  par[4] = "0";
                  par[5] = "0";
                  par[6] = help;

                  if (Autorizacija.Autorizacija(par))
                   {
                    try
                    {
                    par[6] = "";
                    par[7] = help;
                    par[8] = "";
                    par[9] = "";
                    Help001_1.main(par,null);
                    }
                    catch (Exception ep)
                      {
                       ep.printStackTrace();
                      }
                   }
                  else
                    {
                     Fun.ErrDialog(null,"Niste autorizirani!");
                    }
                 return;
                }
              Fun.MyDebug("dodajem");
             }
         });

      //napravi okvir u sredini ekrana
      dialog.pack();
      // Packing must come before centering, because centering uses the dialog's final size.
      Fun.center(dialog);
      w_por.setText(" HELP = "+param1);
      // Authorization for the "Help" entry uses the current company, warehouse, shop, year and
      // status held in GlavniMenu's static fields. When it succeeds, doClick runs the open handler
      // synchronously before the dialog is shown.
      String[] par = {"","","","","","", "", "", ""};
      par[0] = GlavniMenu.w_poduzece;
      par[1] = "1";
      par[2] = GlavniMenu.w_skladiste;
      par[3] = GlavniMenu.w_trgovina;
      par[4] = GlavniMenu.w_godina;
      par[5] = GlavniMenu.w_status;
      par[6] = "Help";

      if (Autorizacija.Autorizacija(par))
       {
        w_da.doClick();
       }
    
     //prikazi
      dialog.setVisible(true);
      // Because the dialog is modal, this line runs only after the dialog has been closed.
      dialog.setAlwaysOnTop(true);

      return true;
  }
//-------------------------------------------------------------------
//-------------------------------------------------------------------
//------------------------------------------------------------------
private void Obradi(String help_file) throws BMException
 {
  // Updates the local help file only when it exists on the server and na_webu_je_novija approves.
  // The download goes to a temporary file, which is then copied over the local file and deleted.
  // Each branch writes its outcome to w_por.
  try
   {
    String filesep = System.getProperty("file.separator","\\");
    String samo_ime_help_file = new File(help_file).getName();
    String temp_ime = null;
    Fun.MyDebug("HELP FILE="+help_file);
    Fun.MyDebug("SAMO HELP FILE="+samo_ime_help_file);

  try
   {
    // getName strips the "./", so the temporary file is a bare name that resolves against the
    // working directory.
    temp_ime = new File("."+filesep+ "help_file.bll").getName();
    if  (dali_podtoji_na_webu(samo_ime_help_file))
    //uzmi i provjeri datum i vrijeme, ako nisu isti downloadiraj ih
     {
      if  (na_webu_je_novija(samo_ime_help_file))
       {
        // delete throws when no temporary file is left from an earlier run. Catching that lets a
        // first run continue to the download.
        try {delete(temp_ime); } catch(IllegalArgumentException e){}
         if  (download_na_tekuci_dir(samo_ime_help_file,temp_ime))
           {
           //kopiraj temp file na pravo mjesto
            try
             {
               // The destination is help_file taken relative to the working directory and turned
               // into a canonical path. copy overwrites it in place.
               String datoteka_ime = new File("."+filesep+help_file).getCanonicalPath();
               Fun.MyDebug("copy "+temp_ime +" to "+datoteka_ime);
               copy(temp_ime ,datoteka_ime);
               Fun.MyDebug("copyrao "+temp_ime +" to "+datoteka_ime);
               delete(temp_ime); 
               Fun.MyDebug("USPJE\u0160NO INSTALIRANA NOVA VERZIJA ");
               w_por.setText("Uspje\u0161no a\u017euriranje podataka! ");
             }
            catch (IOException e)
             {
               Fun.MyDebug("GRE\u0160KA kod kopiranja nove verzije help datoteke "+samo_ime_help_file);
             }
           }
       }
         else
           {
             Fun.MyDebug(" help datoteka je ista i ne treba je kopirati ");
             w_por.setText(samo_ime_help_file +" datoteka je ista i ne treba je kopirati ");
           }
     }
    else
     {
      Fun.MyDebug(" help datoteka ne postoji na webu !! ");
      w_por.setText(samo_ime_help_file +" datoteka ne postoji na webu ");
     }
    Fun.MyDebug("iza\u0161ao iz kontrole");
   }
    catch (Exception e) {e.printStackTrace();}
  }
  catch (Exception e)
   {
   }
 }
//----------------------------------------------------------------
/**
 * Copy file from source to destination.
 *
 * @param fromFileName source file name
 * @param toFileName destination file or directory name
 * @exception IOException if the file cannot be copied
 */
//----------------------------------------------------------------
public void copy (String fromFileName, String toFileName)
       throws IOException
  {
    // Checks the source first: it must exist, be a regular file and be readable. Each failure
    // becomes an IOException with a message, and no bytes are written.
    File fromFile = new File(fromFileName);
    File toFile   = new File(toFileName);

    if (!fromFile.exists())
      throw new IOException("FileCopy: no such source file: "
                                                     + fromFileName);
    if (!fromFile.isFile())
      throw new IOException("FileCopy: can't copy directory: "
                                                     + fromFileName);
    if (!fromFile.canRead())
      throw new IOException("FileCopy: source file is unreadable: "
                                                     + fromFileName);
    // When the target is a directory, the copy keeps the source's name inside that directory.
    if (toFile.isDirectory())
      toFile = new File(toFile, fromFile.getName());

    // The directory checks apply only to a new target. A name with no parent falls back to
    // user.dir. An existing target is truncated and overwritten by FileOutputStream.
    if (!toFile.exists()) {
      String parent = toFile.getParent();
      if (parent == null)
        parent = System.getProperty("user.dir");
      File dir = new File(parent);
      if (!dir.exists())
        throw new IOException("FileCopy: destination directory doesn't exist: "
                              + parent);
      if (dir.isFile())
        throw new IOException("FileCopy: destination is not a directory: " +
                              parent);
      if (!dir.canWrite())
        throw new IOException("FileCopy: destination directory is unwriteable: "
                              + parent);
    }

    FileInputStream from = null;
    FileOutputStream to  = null;

    try {
      from = new FileInputStream(fromFile);
      to   = new FileOutputStream(toFile);
      // Copies in 4 KB chunks until read returns -1. The finally block closes both streams even
      // when reading or writing fails, and errors from close are ignored.
      byte[] buffer = new byte[4096];
      int bytesRead;

      while ((bytesRead = from.read(buffer)) != -1)
        to.write(buffer, 0, bytesRead);
    }
    finally {
      if (from != null)
        try {from.close();} catch(IOException e){}
      if (to  != null)
        try {to.close();}   catch(IOException e){}
    }
  }
//----------------------------------------------------------------
/**
 * Check whether the help file exists on the update server.
 *
 * @param datoteka help file name
 * @return true if the file can be opened on the server, false otherwise
 */
//----------------------------------------------------------------
private boolean dali_podtoji_na_webu(String datoteka)
 {
  // The server URL is the fileAddress option, then "help/", then the bare file name. The file
  // counts as present only if getInputStream succeeds. A malformed URL or an unreachable server
  // gives false.
  String filesep = System.getProperty("file.separator", "\\");
  String fileAddress = "http://updates.example/update/";
  try 
   {
    Fun.MyDebug("dali_podtoji_na_webu-"+datoteka);
    // getName drops any directories from the argument, so only the file name is added to the URL.
    String datoteka_ime = new File("."+filesep+ datoteka).getName();
     //provjeri konekciju
      fileAddress = IniXml.opcije.get("fileAddress","http://updates.example/update/");
      fileAddress = fileAddress + "help/" + datoteka_ime;
      URL fileUrl = new URL(fileAddress);
      URLConnection URLConn = fileUrl.openConnection();
      InputStream is = null;
      //otvori url
      try 
       {
         is = URLConn.getInputStream();
         return true;
       }
      catch (IOException e)
       {
         Fun.MyDebug("datoteka ne postoji na webu");
         return false;
       }
   }
  catch(Exception e) 
   {
    //server off = false
    return false;
   }
 }


//----------------------------------------------------------------
/**
 * Check whether the help file on the update server should replace the local one.
 *
 * @param datoteka help file name
 * @return true if the server file differs in size and is not older, false otherwise
 */
//----------------------------------------------------------------
 private boolean na_webu_je_novija(String datoteka)
  {
   // Compares the server copy with the local copy by size first and then by time. Equal sizes
   // count as the same file and give false. Otherwise the server copy wins when the local
   // modification time is at or before the server's Last-Modified. Any exception gives true, so
   // Obradi then tries a download.
   String filesep = System.getProperty("file.separator", "\\");
   String fileAddress = "http://updates.example/update/";
   try 
    {
     Fun.MyDebug("usao u na_webu_je_novija-"+datoteka+"=="+"."+filesep+datoteka);
     String datoteka_ime = new File("."+filesep+ datoteka).getName();
       //provjeri konekciju
       fileAddress = IniXml.opcije.get("fileAddress","http://updates.example/update/");
       fileAddress = fileAddress + "help/" + datoteka_ime;
       //dohvati dijrkotoriy za help datoteke
       String help_dir = IniXml.opcije.get("helpDirectory","nema-pomo\u0107iiii");
       //-----------------------------------------

       URL fileUrl = new URL(fileAddress);
       URLConnection URLConn = fileUrl.openConnection();
       InputStream is = null;
        
       //otvori url
       try 
        {
          is = URLConn.getInputStream();
         } catch (IOException e) { e.printStackTrace(); return false; }

        //provjeri LAST MODIFIED PARAMETRE
        datoteka_ime = new File("."+filesep+ help_dir + datoteka).getCanonicalPath();
        Fun.MyDebug("-url-->"+fileUrl);
        Fun.MyDebug("-file-->"+datoteka_ime);
        Fun.MyDebug("-file-lenght->"+new File(datoteka_ime).length());
        Fun.MyDebug("-file-modified->"+new File(datoteka_ime).lastModified());
        Fun.MyDebug("-url-lenght->"+URLConn.getContentLength());
        Fun.MyDebug("-url-modified->"+URLConn.getLastModified());
        // A missing local file has length 0 and time 0. Any server file whose length differs from
        // 0 is then at least as new, and the result is true. For example, a local file of 1200
        // bytes against a server file of 1500 bytes with a later Last-Modified gives true.
        long temp_file_lenght = new File(datoteka_ime).length();
        long temp_file_time  =  new File(datoteka_ime).lastModified();
        // getContentLength returns -1 when the length is unknown, so the sizes never match and the
        // decision falls to the times. getLastModified returns 0 when the header is missing, which
        // makes any existing local file look newer.
        long temp_url_lenght  = URLConn.getContentLength();
        long temp_url_time   =  URLConn.getLastModified();
        if  (temp_file_lenght == temp_url_lenght)
         {
          Fun.MyDebug("datoteke su iste-"+datoteka);
          return false;
         }
        else 
          if  (temp_file_time <= temp_url_time)
           {
            return true;
           }
          else
           {
            Fun.MyDebug("na sistemu je novija datoteka nego na internetu -"+datoteka);
            return false;
           }
     }
   catch(Exception e) 
    {
     e.printStackTrace();
     return true;
    }
  }


//----------------------------------------------------------------
/**
 * Delete specified file.
 *
 * @param fileName file to delete
 * @exception IllegalArgumentException if file does not exist
 * @exception IllegalArgumentException if deletion failed
 */
 //----------------------------------------------------------------
public void delete(String fileName) throws IllegalArgumentException
 {
  // Refuses a path that is missing, write-protected or a non-empty directory. Every refusal and a
  // failed File.delete are reported as IllegalArgumentException, never as a boolean.
  File f = new File(fileName);
  // Make sure the file or directory exists and isn't write protected
  if (!f.exists())
    throw new IllegalArgumentException(
        "Delete: no such file or directory: " + fileName);

  if (!f.canWrite())
    throw new IllegalArgumentException(
        "Delete: write protected: " + fileName);

  // If it is a directory, make sure it is empty
  if (f.isDirectory())
   {
    String[] files = f.list();
    if (files.length > 0)
      throw new IllegalArgumentException(
          "Delete: directory not empty: " + fileName);
   }
  // Attempt to delete it
  boolean success = f.delete();

  if (!success)
    throw new IllegalArgumentException("Delete: deletion failed");
 }
//----------------------------------------------------------------
/**
 * Download the help file from the update server into a local file.
 *
 * @param datoteka help file name
 * @param localFileName local file to write
 * @return true on success, false on failure
 */
 //----------------------------------------------------------------
private boolean download_na_tekuci_dir(String datoteka, String localFileName)
 {
  // The URL is built the same way as in dali_podtoji_na_webu. The first connection only checks
  // that the file can be opened, and a second connection does the actual read.
  int ByteRead,ByteWritten=0;
  String fileAddress = "http://updates.example/update/";
  //provjeri konekciju
  try 
   {
    String filesep = System.getProperty("file.separator", "\\");
    String datoteka_ime = new File("."+filesep+ datoteka).getName();
    fileAddress = IniXml.opcije.get("fileAddress","http://updates.example/update/");
    fileAddress = fileAddress + "help/" + datoteka_ime;
    URL fileUrl = new URL(fileAddress);
    URLConnection URLConn = fileUrl.openConnection();
    InputStream is = null;
    OutputStream os = null;
    //otvori url
    try 
     {
      is = URLConn.getInputStream();
     }
    catch (IOException e) { e.printStackTrace(); return false; }

    int size = 65536;
    // The local file is created before the read starts, so a failed transfer can leave an empty or
    // partial file under localFileName.
    os =  new BufferedOutputStream(new FileOutputStream(localFileName));
    URLConn = fileUrl.openConnection();
    try 
     {
      is = URLConn.getInputStream();
      byte[] buf = new byte[size];
      // Streams in 64 KB chunks until read returns -1. A failure to close the streams makes the
      // whole download count as failed.
      while ((ByteRead = is.read(buf)) != -1) { os.write(buf, 0, ByteRead); ByteWritten += ByteRead;}

      try 
      {
        is.close();
        os.close();
      }
       catch (IOException e)
        {
        e.printStackTrace();
        System.out.println("--greska kod is close "+ localFileName);
        return false;
        }
      }
    catch (IOException e)
     {
      Fun.MyDebug("greskaa kod otvaranja urla - ");
      e.printStackTrace();
      return false;
     }
    Fun.MyDebug(" downlodiran file ");
    return true;
   }
  catch(Exception e) 
   {
    //server off = false
    e.printStackTrace();
   return false;
   }
  }

//--------------------------------------------------------------------------------------------------
//-- UPITI
//--------------------------------------------------------------------------------------------------
  private String citaj_thelp(String prg)
   {
    // Returns every thelp row for the given program as text, ordered by program, owner and
    // sequence number. Each row adds a header line with the program and date, a description line,
    // then the help text and a blank line. No rows, or any exception, give "".
    String result = "";

    try
     {
      Connection con = IniXml.getConnection();

      String sql = "" ;
      sql  =
                "select "+
                "        t1.vlasnik ,"+
                "        t1.program ,"+
                "        t1.redni   ,"+
                "        t1.opis    ,"+
                "        t1.pomoc   ,"+
                "        t1.datum   ,"+
                "        t1.uneso     "+
                "  from thelp t1 "+
                " where t1.program = ? "+" order by program,vlasnik,redni";

       PreparedStatement stmt_read= con.prepareStatement(sql);
       stmt_read.setString(1, prg);
       ResultSet rs =  stmt_read.executeQuery() ;
       while(  rs.next())
         {
            // Turns a date string laid out as yyyy-mm-dd into dd.mm.yyyy by position. A shorter
            // string throws, and the text built so far is lost because the catch returns "".
            String ddd = Fun.myGetString(rs,"datum");
            String dyear = ddd.substring(0, 4);
            String dmonth = ddd.substring(5, 7);
            String dday = ddd.substring(8);
            String novi_datum = dday+"." + dmonth +"." + dyear;
           result =  result  + "PROGRAM: " + Fun.myGetString(rs,"program")+ "("+ novi_datum + ")" + "\n";
           result =  result  + "OPIS   : " + Fun.myGetString(rs,"opis")+ "\n";
           result =  result  + Fun.myGetString(rs,"pomoc") + "\n" + "\n";
         }
      return result;
    }
    catch(Exception sqle)
      {
       sqle.printStackTrace();
       System.out.println(sqle.getMessage());
       return "";
      }
   }
  
  private boolean dodaj_help(String[] cmd)
  {
   // Both directory options are joined directly with file names, so they must end with a
   // separator.
   String pdfDirectory = IniXml.opcije.get("pdfDirectory","nema");
   String helpDirectory= IniXml.opcije.get("helpDirectory","nema");

    try
     {
       //kreiraj listu
       String sNameOfPdf_new = null;
       String sNameOfPdf     = null;
       String naziv_liste = "temp_help.pdf";

        sNameOfPdf                = naziv_liste;
        // The thelp text always goes to temp_help.pdf in pdfDirectory. The combined output goes to
        // new_temp_help.pdf next to it.
        sNameOfPdf_new            = pdfDirectory + "new_"+ naziv_liste;
        //iz file imena izvadi samo ime help datoteke
        String s_help = helpDirectory;
        String help  = "";
        String file_parametar = help_file;
        int pozicija = file_parametar.indexOf(s_help);
        // Derives the program name the same way as the w_dodaj handler. When the prefix is
        // missing, help stays "" and the query looks for program "".
        if(pozicija > -1)
         {
          help = help_file.substring(s_help.trim().length() + 1,help_file.length() - 4);
         Fun.MyDebug("HELP ="+help );
         }
         
        //Citaj iz thelp za help datoteku
        String Thelp_txt = citaj_thelp(help);
        // A notice line is added at the end of the text only when a PDF exists to continue from.
        if  (Thelp_txt.trim().compareTo("") != 0)
         {
          File f = new File(cmd[1]);
          if (f.exists())Thelp_txt = Thelp_txt + " Nastavak na slijede\u0107oj stranici  !"+ "\n";
         }
       // With no thelp text, cmd[1] is left unchanged and the caller opens the original file.
       // Otherwise cmd[1] points to the combined PDF when help_file exists, or to the text-only
       // PDF when it does not.
       if  (Thelp_txt.trim().compareTo("") != 0 )
        {
          FunFile.toPDF(pdfDirectory +naziv_liste,Thelp_txt);
          //na pocetak dodaj new
          File f = new File(help_file);
          if (f.exists()) 
           {
            FunFile.concat(sNameOfPdf_new,help_file,pdfDirectory + naziv_liste);
            cmd[1] = sNameOfPdf_new;
           }
           else cmd[1] = pdfDirectory +naziv_liste;
        }
       return true;
     }catch(Exception sqle)
       {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
        return false;
       }
  }
//------------------------------------------------------------------------------------
private boolean ispravi_help_file(String[] cmd)
 {
   // Finds the menu tab that holds the program named by the help file and opens that program's
   // .odt document from a fixed directory tree with the system's default application. A name
   // shorter than 4 characters throws, which makes the method return false.
   try
    {
      //IZCITAJ IME help program odje nije poznato 
	  File pom_file = new File(cmd[1]);
	  String ime_help_file_ext = pom_file.getName();
          //makni extenziju
          ime_help_file_ext = ime_help_file_ext.substring(0,ime_help_file_ext.length() - 4);
          
          //sacuvaj buffer za vracanje coa je bilo           
          String buff_w_poduzece = GlavniMenu.w_poduzece;
          String buff_w_nivo     = GlavniMenu.w_nivo;
          String buff_w_skladiste= GlavniMenu.w_skladiste;
          String buff_w_trgovina = GlavniMenu.w_trgovina;
          String buff_w_godina   = GlavniMenu.w_godina;
          String buff_w_status   = GlavniMenu.w_status;
          String buff_w_operater = GlavniMenu.w_operater;
          
          //u globalne varijable upisi parametre poncja, tako da prodcjene ne "uprljam" ostatkom parametara
          String ime_help_file =  pom_file.getName();
          Fun.MyDebug("ime_help_file="+ime_help_file);
	  String[] wparm = {"","","","","","", "", "", "","","","",""};
          wparm[0] = "-99";
          wparm[1] = "0";
	  wparm[2] = "1";
	  wparm[3] = "1";
	  wparm[4] = "1";
	  wparm[5] = "1";
	  wparm[6] = "1";	  	
	  // The GlavniMenu is built only to get its tab pane for DumpStruct, which fills working_tab.
	  GlavniMenu ccc = new GlavniMenu(wparm);
	  JTabbedPane tabp = ccc.getTabbedPane();
          //spremi working tab -------------------------------
        
          String w_tab = "";
	  boolean[] zlevel = new boolean[18];
        
	  DumpStruct(tabp,0,zlevel,ime_help_file_ext,w_tab);
          
          // Removes newlines, turns spaces into underscores, then passes the ISO-8859-2 bytes
          // through Fun.ToCZS so the tab title can serve as a directory name.
          working_tab = working_tab.trim().replaceAll("\n","");
          working_tab = working_tab.trim().replaceAll(" ","_");
          working_tab = new String(Fun.ToCZS(working_tab.getBytes("ISO-8859-2")));
          //----------------------------------
	  String file_string = "z:/help/uputstva/" + working_tab + "/" +ime_help_file_ext + ".odt";

	  Fun.MyDebug("--->"+file_string );
          
          File file = new File(file_string);
          try
           {
            // If the document is missing, the IOException is printed and execution goes on to
            // restore the saved fields.
            Desktop.getDesktop().open(file);
           }
          catch (java.io.IOException e) { e.printStackTrace();}
          
          //vrati stanje parametara
          GlavniMenu.w_poduzece = buff_w_poduzece;
          GlavniMenu.w_nivo     = buff_w_nivo; 
          GlavniMenu.w_skladiste= buff_w_skladiste;
          GlavniMenu.w_trgovina = buff_w_trgovina;
          GlavniMenu.w_godina   = buff_w_godina;
          GlavniMenu.w_status   = buff_w_status;
          GlavniMenu.w_operater = buff_w_operater;
        
          return true;
    }
    catch(Exception sqle)
     {
       sqle.printStackTrace();
       System.out.println(sqle.getMessage());
      return false;
     }
 }
//------------------------------------------------------------------------------------
// ISPITUJEM LISTU S MENIJEM I REKURZIVNO TRAZIM DALJE
//------------------------------------------------------------------------------------
 void DumpStruct(Object menu,int tabs,boolean[] zl,String ime_help_file,String w_tab) throws DocumentException
  {
   // Walks the menu structure recursively. A tab pane passes each tab's panel down with that tab's
   // title in w_tab. A panel passes on a menu bar found as its first child, or as its first
   // child's first child. A menu bar and a menu pass on their entries. A menu item is compared
   // with ime_help_file.
   if (menu instanceof JTabbedPane)
   {
    int tabc = ((JTabbedPane)menu).getTabCount();
    for ( int i = 0; i < tabc; i++)
     {
      //za slijedeci nivo daj ime trenutnog taba
      w_tab =  ((JTabbedPane)menu).getTitleAt(i).trim().replaceAll("\n","");
      DumpStruct( (JPanel) ((JTabbedPane) menu).getComponentAt(i), tabs+1,zl,ime_help_file,w_tab);
     }
   }
  if (menu instanceof JPanel)
   {
    // getComponent(0) throws on a panel with no children, which ends the whole walk and sends
    // ispravi_help_file to its catch.
    Object op1 = ((JPanel)menu).getComponent(0);
    if (op1 instanceof JMenuBar)
      DumpStruct(op1,tabs,zl,ime_help_file,w_tab);
    else
      if (op1 instanceof JPanel)
        {
         Object op2=(  (JPanel)op1).getComponent(0);
           if (op2 instanceof JMenuBar)
            DumpStruct(op2,tabs,zl,ime_help_file,w_tab);
        }
   }
  if (menu instanceof JMenuBar)
  {
   MenuElement[]  submbr = ((JMenuBar) menu).getSubElements();
   for( int i = 0; i < submbr.length; i++)
   {
    if( i == submbr.length - 1)
     zl[tabs-1] = false;
    else
        zl[tabs-1] = true;
    DumpStruct(submbr[i],tabs,zl,ime_help_file,w_tab);
   }
  }
 
  if (menu instanceof JMenu || menu instanceof JMenuItem)
  {
   for( int i = 0; i < tabs - 1; i++)
   {
   }
   }
   // JMenu is itself a JMenuItem, so this branch returns early and submenus are never compared by
   // name.
   if (menu instanceof JMenu)
   {
    Component[] submbr = ((JMenu) menu).getMenuComponents();
    for( int i = 0; i < submbr.length; i++)
     {
      if( i == submbr.length - 1 && submbr[i] instanceof JMenu )
       zl[tabs] = false;
      else
        zl[tabs] = true;
       DumpStruct(submbr[i], tabs+1,zl,ime_help_file,w_tab);
      }

    return;
   }

  if (menu instanceof JMenuItem)
   {
    String ime_programa = "";
    try
     {
      // A menu item with no name makes getName() null and toString throw. The catch then keeps the
      // name "", which matches nothing but an empty file name.
      ime_programa = ((JMenuItem)menu).getName().toString().trim();
     }
    catch (Exception e) { }
   
     // Only the first matching item sets working_tab, because later matches find the field already
     // filled.
     if  (ime_help_file.trim().compareTo(ime_programa) == 0 && working_tab.trim().compareTo("") == 0)
      {
       working_tab = w_tab;
       Fun.MyDebug("setiro working na "+ w_tab);
      }
   }
}

//-------------------------------------------------------------
  javax.swing.JLabel w_tipka1;
  javax.swing.JLabel w_tipka2;
  javax.swing.JLabel w_tipka3;
  javax.swing.JLabel w_tipka4;
  javax.swing.JLabel w_tipka5;
  /**
   * Path of the help file being shown. HelpDialog sets it, and the listeners, Obradi and
   * dodaj_help read it afterwards.
   */
  String help_file;

}
